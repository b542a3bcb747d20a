/*
 * Validates a date picked on the hospitalized screen. A day at least one day back and not before
 * the fixed lower bound is stored on the activity in three forms: the picker fields, a display
 * string and a compact string. A reload then starts behind a loading dialog.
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

class HospitalizedDateSetListener implements DatePickerDialog.OnDateSetListener {

    final HospitalizedDatePickClickListener owner;

    HospitalizedDateSetListener(HospitalizedDatePickClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker v, int year, int month, int day) {
        if (v.isShown()) {
            //加载当前日期的前一天进行比较
            Calendar selectedCalendar = Calendar.getInstance();
            // The cutoff is now minus one day with the time of day kept, while the picked day is
            // at midnight. At 10:30, yesterday's midnight falls before the cutoff and passes;
            // today's does not.
            selectedCalendar.add(Calendar.DATE, -1);
            Date today = selectedCalendar.getTime();
            // The picker's month is zero-based like GregorianCalendar's, so it is passed unchanged
            // here but plus one below for formatting, e.g. March arrives as 2 and is written as 3.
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
                owner.activity.selectDateText.setText(DateUtils.formatChineseDate(year, month + 1, day));
                owner.activity.selectedDate = DateUtils.formatCompactDate(year, month + 1, day);

                // With no ward there is nothing to query, so only a toast is shown and no dialog
                // opens.
                if (owner.activity.wardList != null && owner.activity.wardList.size() > 0) {
                    owner.activity.loadingDialog = ProgressDialog.show(owner.activity, owner.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
                    owner.activity.requestData();
                } else {
                    owner.activity.showToast("当前用户没有数据");
                }
            }
        }
    }
}
