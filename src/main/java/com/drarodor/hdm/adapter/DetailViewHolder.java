/*
 * Caches a detail row's name and count views for reuse.
 */
package com.drarodor.hdm.adapter;

import android.widget.TextView;

class DetailViewHolder {
    TextView nameView;
    TextView numView;
}
