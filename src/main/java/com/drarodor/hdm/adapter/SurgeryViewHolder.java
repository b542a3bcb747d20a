/*
 * Caches a surgery row's title and value views.
 */
package com.drarodor.hdm.adapter;

import android.widget.TextView;

class SurgeryViewHolder {
    TextView titleView;
    TextView valueView;
}
