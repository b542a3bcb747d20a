/*
 * Checks a picked date and stores it on the activity as year, month, day, display text and compact
 * selectedDate. When departments exist, it then requests the surgery data and shows a progress
 * dialog.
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

class SurgeryDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SurgeryDateClickListener parent;

    SurgeryDateSetListener(SurgeryDateClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // A picker view that is not on screen is ignored.
        if (view.isShown()){
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);//设置为前一天
            Date currentDate = calendar.getTime();//得到前一天的时间
            Date selectedDate = (new GregorianCalendar(year, month, day, 0, 0, 0)).getTime();//每次修改选择时间所对应的时间
            // The cutoff is this moment one day back, and the pick is midnight of its day. At
            // 10:30 now, yesterday's midnight falls before 10:30 yesterday and passes, while
            // today's midnight fails, so yesterday is the latest date accepted.
            if (selectedDate.compareTo(currentDate) >= 0) {
                Toast.makeText(parent.activity.getApplicationContext(), "选择日期不能为今天或今天以后的时间，请重新选择", Toast.LENGTH_LONG).show();
                return;
            } else if (selectedDate.compareTo((new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0)).getTime()) < 0) {
                Toast.makeText(parent.activity.getApplicationContext(), "选择日期不能为2013年1月1日之前的时间，请重新选择", Toast.LENGTH_LONG).show();
                return;
            }
            parent.activity.year = year;
            parent.activity.month = month;
            parent.activity.day = day;
            // DatePicker months are zero-based, so month + 1 goes to the formatters while the raw
            // values are kept for reopening the picker.
            parent.activity.dateText.setText(DateUtils.formatChineseDate(year, month + 1, day));
            parent.activity.selectedDate = DateUtils.formatCompactDate(year, month + 1, day);
            if (parent.activity.departInfos != null && parent.activity.departInfos.size() > 0) {
                parent.activity.requestSurgeryData();
                parent.activity.progressDialog = ProgressDialog.show(parent.activity, parent.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
            } else {
                parent.activity.showToast("当前用户没有数据");
            }
        }
    }
}
