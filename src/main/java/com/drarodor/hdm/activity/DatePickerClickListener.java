/*
 * Opens a date picker preset to the ward chart activity's selected year, month and day, and hands
 * the chosen date to a WardDateSetListener.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.view.View;

class DatePickerClickListener implements View.OnClickListener {

  final WardChartDetailBaseActivity activity;

  DatePickerClickListener(WardChartDetailBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    new DatePickerDialog(activity, new WardDateSetListener(this),
        activity.selectedYear, activity.selectedMonth, activity.selectedDay).show();
  }

}
