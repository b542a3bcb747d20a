/*
 * Opens the department selection popup over departInfos with selectedWardIndex marked, passing
 * selectedLayout and selectedArrow; SurgeryDepartSelectListener applies the choice.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class SurgeryDepartClickListener implements View.OnClickListener {

    final OutpatientSurgeryActivity activity;

    SurgeryDepartClickListener(OutpatientSurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new SelectPopup(activity, activity.getLayoutInflater(),
                activity.selectedLayout, activity.selectedArrow, activity.departInfos,
                activity.selectedWardIndex).setOnSelectListener(new SurgeryDepartSelectListener(this));
    }
}
