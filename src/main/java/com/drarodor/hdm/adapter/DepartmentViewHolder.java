/*
 * Caches the five text views of a department row so rebinding skips lookups.
 */
package com.drarodor.hdm.adapter;

import android.widget.TextView;

class DepartmentViewHolder {
    TextView departmentNameView;
    TextView billingIncomeView;
    TextView billingOddsView;
    TextView executiveIncomeView;
    TextView executiveOddsView;
}
