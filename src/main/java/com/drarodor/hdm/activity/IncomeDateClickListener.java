/*
 * Opens a date picker preset to the activity's stored year, zero-based month and day, and passes
 * the result to IncomeDateSetListener.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

class IncomeDateClickListener implements View.OnClickListener {

    final IncomeChartBaseActivity activity;

    IncomeDateClickListener(IncomeChartBaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        DatePickerDialog datePicker = new DatePickerDialog(activity, new IncomeDateSetListener(this), activity.selectedYear, activity.selectedMonth, activity.selectedDay);
        datePicker.show();
    }
}
