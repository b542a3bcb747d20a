/*
 * Adds nothing to WardChartDetailBaseActivity; onCreate only calls the parent's.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;

public class HospitalizedSurgeryActivity extends WardChartDetailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
