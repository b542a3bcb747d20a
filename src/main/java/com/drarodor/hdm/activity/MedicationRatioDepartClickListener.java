/*
 * Opens the department selection popup over activity.departments with selectedIndex marked,
 * passing selectedLayout and arrowImage, only when the list has entries;
 * MedicationRatioDepartSelectListener handles the choice.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class MedicationRatioDepartClickListener implements View.OnClickListener {

    final MedicationRatioActivity activity;

    MedicationRatioDepartClickListener(MedicationRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.departments != null && activity.departments.size() > 0) {
            new SelectPopup(activity, activity.getLayoutInflater(),
                    activity.selectedLayout, activity.arrowImage, activity.departments,
                    activity.selectedIndex).setOnSelectListener(new MedicationRatioDepartSelectListener(this));
        }
    }
}
