/*
 * Takes all behaviour from SingleChartActivity; onCreate adds nothing beyond calling the
 * superclass.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;

/**
 * 门诊量
 */
public class OutpatientNumberActivity extends SingleChartActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
