/*
 * Opens a SelectPopup of the activity's wards, anchored on selectedLayout with selectedArrow and
 * preselecting selectedWardIndex. The pick goes to BedRatePopupCallback, which reaches the
 * activity through this listener.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class BedRatePopupClickListener implements View.OnClickListener {
    final BedOccupancyRateActivity activity;

    BedRatePopupClickListener(BedOccupancyRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectPopup popup = new SelectPopup(activity, activity.getLayoutInflater(),
                activity.selectedLayout, activity.selectedArrow, activity.wardList, activity.selectedWardIndex);
        popup.setOnSelectListener(new BedRatePopupCallback(this));
    }
}
