/*
 * Opens a department picker over the income screen's department list, anchored to its selector
 * layout and arrow view and preset to selectedIndex, and hands the choice to
 * IncomeWardSelectListener.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class IncomeWardClickListener implements View.OnClickListener {

    final IncomeChartBaseActivity activity;

    IncomeWardClickListener(IncomeChartBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectPopup popup = new SelectPopup(activity, activity.getLayoutInflater(), activity.selectedLayout, activity.selectedArrowView, activity.departments, activity.selectedIndex);
        popup.setOnSelectListener(new IncomeWardSelectListener(this));
    }
}
