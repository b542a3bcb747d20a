/*
 * Caches an in-hospital row's title and three count views.
 */
package com.drarodor.hdm.adapter;

import android.widget.TextView;

class InHospitalViewHolder {
    TextView areaTitleView;
    TextView inHospitalNumView;
    TextView leaveHospitalNumView;
    TextView enterHospitalNumView;
}
