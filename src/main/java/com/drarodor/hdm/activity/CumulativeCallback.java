/*
 * Runs one step of a chain of chart requests for the overview screen. On a good reply it finds the
 * value dated on the selected day and stores it on the activity. It then asks for item code "11"
 * for the department at selectedDepartIndex, and the activity's surgeryCallback receives that
 * reply. Any of these ends the chain, closes the progress dialog and shows a failure toast: a
 * non-zero code, a missing first year series, an empty item list, or a transport failure.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.common.DateUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CumulativeCallback implements Callback {
	final InformationOverviewActivity activity;

	CumulativeCallback(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	public void handleCumulativeData(ApiResponse<ChartData> data, Response response) {
		// Empty data counts as a failure here, so no further request is sent.
		if (data.code == 0 && data.data != null
				&& (data.data.currentYearData != null && data.data.currentYearData.size() > 0)
				&& (data.data.currentYearData.get(0).itemData != null && data.data.currentYearData.get(0).itemData.size() > 0)) {
			for (TimedItemValue timedItemValue : data.data.currentYearData.get(0).itemData) {
				if (timedItemValue.dateTime.equals(activity.selectedDate)) {
					// departmentOperationNum is overwritten, while operationNum keeps adding, so
					// it holds a running total across replies. With a value of "4" and an earlier
					// total of 7, the total becomes 11. itemvalue must parse as an int.
					activity.departmentOperationNum = Integer.parseInt(timedItemValue.itemvalue);
					activity.operationNum += Integer.parseInt(timedItemValue.itemvalue);
				}
			}
			Map<String, Object> requestParams = new HashMap<String, Object>();
			// The request date is the day after selectedDate, while the match above uses
			// selectedDate itself.
			requestParams.put("dateTime", DateUtils.nextDay(activity.selectedDate));
			requestParams.put("itemCode", "11");
			// selectedDepartIndex is never advanced here and this callback is used again, so the same
			// request repeats unless the index changes elsewhere.
			requestParams.put("childDepartCode", activity.departments.get(activity.selectedDepartIndex).childDepartCode);
			HdmApi.fetchChartData(requestParams, activity.surgeryCallback);
		} else {
			// The dialog is touched only while the activity is not finishing; the toast is shown
			// either way.
			if (!activity.isFinishing()) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.cancel();
				}
			}
			activity.showToast("数据加载失败");
		}
	}

	@Override
	public void failure(RetrofitError error) {
		if (!activity.isFinishing()) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.cancel();
			}
		}
		activity.showToast("数据加载失败");
	}

	@Override
	public void success(Object ob, Response response) {
		handleCumulativeData((ApiResponse) ob, response);
	}

}
