/*
 * Adds nothing to IncomeChartBaseActivity; onCreate only calls the parent's.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;

public class HospitalizedIncomeActivity extends IncomeChartBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
