/*
 * Caches an insurance row's type and value views.
 */
package com.drarodor.hdm.adapter;

import android.widget.TextView;

class InsuranceViewHolder {
    TextView typeView;
    TextView valueView;
}
