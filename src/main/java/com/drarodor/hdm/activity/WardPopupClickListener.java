/*
 * Builds a SelectPopup over the activity's departments, anchored on wardSelectLayout with
 * selectedWardArrow and preselecting selectedWardIndex. It attaches a WardPopupCallback, which
 * reaches the activity through this listener's activity field. Each click creates a new popup.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class WardPopupClickListener implements View.OnClickListener {
    final WardChartDetailBaseActivity activity;

    WardPopupClickListener(WardChartDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectPopup popup = new SelectPopup(activity, activity.getLayoutInflater()
                                                              , activity.wardSelectLayout
                                                              , activity.selectedWardArrow, activity.departments, activity.selectedWardIndex);
        popup.setOnSelectListener(new WardPopupCallback(this));
    }
}
