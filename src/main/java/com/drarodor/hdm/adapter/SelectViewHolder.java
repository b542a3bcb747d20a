/*
 * Caches a selectable row's name view and check image.
 */
package com.drarodor.hdm.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SelectViewHolder {
    TextView nameView;
    ImageView checkView;
}
