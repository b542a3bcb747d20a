/*
 * Takes all behaviour from WardChartDetailBaseActivity; onCreate adds nothing beyond calling the
 * superclass.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;

/**
 * 医保患者
 */
public class MedicarePatientsActivity extends WardChartDetailBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
