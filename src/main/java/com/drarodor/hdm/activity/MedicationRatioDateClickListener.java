/*
 * Opens a date picker preset to the activity's year, month and day fields;
 * MedicationRatioDateSetListener checks and applies the chosen date.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

class MedicationRatioDateClickListener implements View.OnClickListener {

    final MedicationRatioActivity activity;

    MedicationRatioDateClickListener(MedicationRatioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(activity, new MedicationRatioDateSetListener(this), activity.year, activity.month, activity.day).show();
    }

}
