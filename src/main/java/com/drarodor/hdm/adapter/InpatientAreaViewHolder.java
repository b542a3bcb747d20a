/*
 * Caches an area row's name view and its nested list.
 */
package com.drarodor.hdm.adapter;

import android.widget.ListView;
import android.widget.TextView;

class InpatientAreaViewHolder {
    TextView areaNameView;
    ListView contentListView;
}
