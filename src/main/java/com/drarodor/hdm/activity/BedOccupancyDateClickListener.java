package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * Opens the bed occupancy date picker at the activity's stored date; the month is zero-based.
 */
class BedOccupancyDateClickListener implements View.OnClickListener {
    final BedOccupancyRateActivity activity;

    BedOccupancyDateClickListener(BedOccupancyRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The picker opens at the activity's stored date. selectedMonth must already be
        // zero-based, as DatePickerDialog expects, and the chosen date is passed on to
        // DatePickedListener.
        DatePickerDialog datePickerDialog = new DatePickerDialog(activity,
                new DatePickedListener(this), activity.selectedYear, activity.selectedMonth, activity.selectedDay);
        datePickerDialog.show();
    }
}
