/*
 * Opens a DatePickerDialog preset to the activity's selectedYear, selectedMonth and selectedDay.
 * The picked date goes to HospitalizedDateSetListener, which reaches the activity through this
 * listener.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

class HospitalizedDatePickClickListener implements View.OnClickListener {
    final HospitalizedNumberActivity activity;

    HospitalizedDatePickClickListener(HospitalizedNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new HospitalizedDateSetListener(this), activity.selectedYear, activity.selectedMonth, activity.selectedDay);
        datePickerDialog.show();
    }
}
