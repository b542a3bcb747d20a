/*
 * Validates a date picked on an income chart screen, keeping only days at least one day back and
 * not before the fixed lower bound. It then stores the date on the activity and reloads the chart
 * details behind a loading dialog.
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

class IncomeDateSetListener implements DatePickerDialog.OnDateSetListener {

    final IncomeDateClickListener owner;

    IncomeDateSetListener(IncomeDateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker v, int year, int month, int day) {
        if (v.isShown()) {
            //加载当前日期的前一天进行比较
            Calendar selectedCalendar = Calendar.getInstance();
            // The cutoff is now minus one day with the current time kept, and the picked day is at
            // midnight, so at 10:30 yesterday passes and today is rejected.
            selectedCalendar.add(Calendar.DATE, -1);
            Date today = selectedCalendar.getTime();
            Date selectedDay = new GregorianCalendar(year, month, day, 0, 0, 0).getTime();
            if (selectedDay.compareTo(today) >= 0) {
                Toast.makeText(owner.activity.getApplicationContext(), "选择日期不能为今天或今天以后的时间，请重新选择", Toast.LENGTH_LONG)
                        .show();
            } else if (selectedDay.compareTo(new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0).getTime()) < 0) {
                Toast.makeText(owner.activity.getApplicationContext(), "选择日期不能为2013年1月1日之前的时间，请重新选择", Toast.LENGTH_LONG)
                        .show();
            } else {
                owner.activity.selectedYear = year;
                owner.activity.selectedMonth = month;
                owner.activity.selectedDay = day;
                owner.activity.dateView.setText(DateUtils.formatChineseDate(year, month + 1, day));
                // The month comes zero-based from the picker, so month + 1 gives the calendar
                // month for both strings, e.g. 2 becomes 3.
                owner.activity.selectedDate = DateUtils.formatCompactDate(year, month + 1, day);

                // With no departments there is nothing to load, so only a toast is shown.
                if (owner.activity.departments != null && owner.activity.departments.size() > 0) {
                    owner.activity.loadChartDetails();
                    owner.activity.loadingDialog = ProgressDialog.show(owner.activity, owner.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
                } else {
                    owner.activity.showToast("当前用户没有数据");
                }
            }
        }
    }
}
