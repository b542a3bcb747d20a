/*
 * Opens a date picker preset to the activity's year, month and day; SurgeryDateSetListener checks
 * and applies the chosen date.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

class SurgeryDateClickListener implements View.OnClickListener {

    final OutpatientSurgeryActivity activity;

    SurgeryDateClickListener(OutpatientSurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(activity, new SurgeryDateSetListener(this),
                activity.year, activity.month, activity.day).show();
    }
}
