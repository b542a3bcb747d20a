/*
 * Validates a date picked for the bed-occupancy screen and, if it is acceptable, stores it on the
 * activity and reloads. A date of today or later, or one before a fixed earliest date, is rejected
 * with a long toast and leaves the activity unchanged. An accepted date updates the year, month
 * and day fields, selectDateText and the compact selectedDate string. A load starts only if the
 * user has wards.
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

class DatePickedListener implements DatePickerDialog.OnDateSetListener {
    final BedOccupancyDateClickListener outer;

    DatePickedListener(BedOccupancyDateClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        if (view.isShown()) {
            Calendar cal = Calendar.getInstance();
            // yesterday keeps the current time of day. So yesterday at midnight compares as
            // earlier and is accepted, while today at midnight compares as later and is rejected.
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date yesterday = cal.getTime();

            Calendar selectedCal = new GregorianCalendar(year, monthOfYear, dayOfMonth, 0, 0, 0);
            Date selectedDate = selectedCal.getTime();
            if (selectedDate.compareTo(yesterday) >= 0) {
                Toast.makeText(outer.activity.getApplicationContext(), "选择日期不能为今天或今天以后的时间，请重新选择", Toast.LENGTH_LONG).show();
                return;
            }
            // 1 January 2013 is the earliest allowed date.
            Calendar startCal = new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0);
            Date startDate = startCal.getTime();
            if (selectedDate.compareTo(startDate) < 0) {
                Toast.makeText(outer.activity.getApplicationContext(), "选择日期不能为2013年1月1日之前的时间，请重新选择", Toast.LENGTH_LONG).show();
                return;
            }

            // selectedMonth stays zero-based, as DatePicker supplies it, so it can reseed the
            // dialog. The formatted strings use monthOfYear + 1.
            outer.activity.selectedYear = year;
            outer.activity.selectedMonth = monthOfYear;
            outer.activity.selectedDay = dayOfMonth;
            outer.activity.selectDateText.setText(DateUtils.formatChineseDate(year, monthOfYear + 1, dayOfMonth));
            outer.activity.selectedDate = DateUtils.formatCompactDate(year, monthOfYear + 1, dayOfMonth);

            if (outer.activity.wardList == null || outer.activity.wardList.size() <= 0) {
                outer.activity.showToast("当前用户没有数据");
            } else {
                outer.activity.loadingDialog = ProgressDialog.show(outer.activity, outer.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
                outer.activity.requestData();
            }
        }
    }
}
