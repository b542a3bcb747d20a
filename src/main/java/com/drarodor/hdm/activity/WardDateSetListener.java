/*
 * Handles a date picked on a ward chart detail screen, reaching the activity through the
 * DatePickerClickListener that opened the picker. It accepts dates from 1 January 2013 through
 * yesterday. It writes the pick into the activity's selected year, month and day, the date text
 * and the compact date. When the user has departments, it then shows a loading dialog and calls
 * requestDetails; with none, it shows a no-data toast.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class WardDateSetListener implements DatePickerDialog.OnDateSetListener {

  final DatePickerClickListener clickListener;

  WardDateSetListener(DatePickerClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int monthOfYear,
                        int dayOfMonth) {
    // Calls that arrive while the picker view is not shown are ignored.
    if (view.isShown()) {
      Calendar endDay = Calendar.getInstance();
      // Yesterday at midnight falls before this moment minus one day and passes; today at midnight
      // does not.
      endDay.add(Calendar.DATE, -1);
      Date beginDate = endDay.getTime();
      Date endDate = new GregorianCalendar(year, monthOfYear, dayOfMonth, 0, 0,
          0).getTime();
      if (endDate.compareTo(beginDate) >= 0) {
        Toast.makeText(clickListener.activity.getApplicationContext(),
            "选择日期不能为今天或今天以后的时间，请重新选择",
            Toast.LENGTH_LONG).show();
        return;
      }
      Date startDate = new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0).getTime();
      if (endDate.compareTo(startDate) < 0) {
        Toast.makeText(clickListener.activity.getApplicationContext(),
            "选择日期不能为2013年1月1日之前的时间，请重新选择",
            Toast.LENGTH_LONG).show();
        return;
      }
      // These fields set the next picker's initial date in DatePickerClickListener, so the month
      // stays zero-based here and 1 is added only for the texts.
      clickListener.activity.selectedYear = year;
      clickListener.activity.selectedMonth = monthOfYear;
      clickListener.activity.selectedDay = dayOfMonth;
      clickListener.activity.dateText.setText(DateUtils.formatChineseDate(year, monthOfYear + 1, dayOfMonth));
      clickListener.activity.selectedDate = DateUtils.formatCompactDate(year, monthOfYear + 1, dayOfMonth);

      if (clickListener.activity.departments != null && clickListener.activity.departments.size() > 0) {
        clickListener.activity.loadingDialog = ProgressDialog.show(clickListener.activity,
            clickListener.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        clickListener.activity.requestDetails();
      } else {
        clickListener.activity.showToast("当前用户没有数据");
      }
    }
  }

}
