/*
 * Opens a ward picker over the hospitalized screen's ward list, anchored to its selector layout
 * and arrow and preset to the current index, and routes the choice to
 * HospitalizedWardSelectListener.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class HospitalizedWardClickListener implements View.OnClickListener {

    final HospitalizedNumberActivity activity;

    HospitalizedWardClickListener(HospitalizedNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SelectPopup popup = new SelectPopup(activity, activity.getLayoutInflater(), activity.selectedLayout, activity.selectedArrow, activity.wardList, activity.selectedWardIndex);
        popup.setOnSelectListener(new HospitalizedWardSelectListener(this));
    }
}
