/*
 * Checks a date chosen in the overview screen's picker. If it falls between 2013-01-01 and
 * yesterday, the date is stored on the activity and in preferences, and the overview reloads under
 * a progress dialog. A date out of range only produces a toast and leaves the earlier selection in
 * place.
 */
package com.drarodor.hdm.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.widget.DatePicker;
import android.widget.Toast;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DatePickListener implements DatePickerDialog.OnDateSetListener {
	final InformationOverviewActivity activity;

	DatePickListener(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Reacts only while the picker view is still on screen.
		if (view.isShown()) {
			Calendar calendar = Calendar.getInstance();
			// The cutoff is yesterday at the current time of day, and the picked date is at
			// midnight, so yesterday passes and today fails. At 10:00, yesterday 00:00 is earlier
			// than yesterday 10:00 and is accepted.
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			Date date = calendar.getTime();

			Date selectDate = new GregorianCalendar(year, monthOfYear, dayOfMonth, 0, 0, 0).getTime();
			if (selectDate.compareTo(date) >= 0) {
				activity.showToast("选择日期不能为今天或今天以后的时间，请重新选择");
				return;
			}

			// The earliest accepted date is 2013-01-01.
			Date limitDate = new GregorianCalendar(2013, Calendar.JANUARY, 1, 0, 0, 0).getTime();
			if (selectDate.compareTo(limitDate) < 0) {

				Toast.makeText(activity.getApplicationContext(), "选择日期不能为2013年1月1日之前的时间，请重新选择", Toast.LENGTH_LONG).show();
			} else {
				activity.year = year;
				// monthOfYear is zero-based. month keeps that form, and the formatters get it plus
				// one, so March arrives as 2 and is printed as 3.
				activity.month = monthOfYear;
				activity.day = dayOfMonth;
				activity.dateText.setText(DateUtils.formatChineseDate(year, monthOfYear + 1, dayOfMonth));
				activity.selectedDate = DateUtils.formatCompactDate(year, monthOfYear + 1, dayOfMonth);
				UserPrefs.putString("lastestSelectDate", activity.selectedDate);
				// Loading needs at least one department; without one, the new date is kept but
				// nothing is fetched.
				if (activity.departments != null && activity.departments.size() > 0) {
					activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.app_name), "正在加载数据,请稍候！");
					activity.loadOverview();
				} else {
					activity.showToast("当前用户没有数据");
				}

			}
		}
	}
	
}
