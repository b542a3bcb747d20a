/*
 * Maps the type radio group to chartType, 1 for its first child and 2 for any other, then reloads
 * the departments.
 */
package com.drarodor.hdm.activity;

import android.widget.RadioGroup;

class MedicationRatioCheckListener implements RadioGroup.OnCheckedChangeListener {

    final MedicationRatioActivity activity;

    MedicationRatioCheckListener(MedicationRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == activity.typeGroup.getChildAt(0).getId()) {
            activity.chartType = 1;
        } else {
            activity.chartType = 2;
        }
        activity.loadDepartments();
    }
}
