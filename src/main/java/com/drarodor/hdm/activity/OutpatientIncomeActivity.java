/*
 * Takes all behaviour from IncomeChartBaseActivity; onCreate adds nothing beyond calling the
 * superclass.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;

/**
 * 门诊收入的类
 */
public class OutpatientIncomeActivity extends IncomeChartBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
