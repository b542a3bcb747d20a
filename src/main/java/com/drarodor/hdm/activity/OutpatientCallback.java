/*
 * Shows the outpatient visit count for the selected day. It then requests item code "6" for the
 * day after selectedDate, and occupancyRateCallback receives that reply. A non-zero code or a
 * transport failure closes the progress dialog, shows a toast and ends the chain.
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

class OutpatientCallback implements Callback {
	final InformationOverviewActivity activity;

	OutpatientCallback(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	public void handleOutpatientData(ApiResponse<ChartData> data, Response response) {
		if (data.code == 0) {
			// With code 0 but no usable series, the count label keeps its earlier text, and the
			// chain still moves on.
			if (data.data != null
					&& (data.data.currentYearData != null && data.data.currentYearData.size() > 0)
					&& (data.data.currentYearData.get(0).itemData != null && data.data.currentYearData.get(0).itemData
							.size() > 0)) {
				for (TimedItemValue timedItemValue : data.data.currentYearData.get(0).itemData) {
					if (timedItemValue.dateTime.equals(activity.selectedDate)) {
						// The value is shown as received, with no parsing, so any string the
						// server sends appears in the label.
						activity.outpatientCountText.setText(timedItemValue.itemvalue + "人次");
					}
				}

			}
			Map<String, Object> requestParams = new HashMap<String, Object>();
			// The request date is the day after selectedDate, while entries are matched on
			// selectedDate.
			requestParams.put("dateTime", DateUtils.nextDay(activity.selectedDate));
			requestParams.put("itemCode", "6");
			// Occupancy is requested for the first of departments, which must not be empty.
			requestParams.put("childDepartCode", activity.departments.get(0).childDepartCode);
			HdmApi.fetchChartData(requestParams, activity.occupancyRateCallback);
		} else {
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
		handleOutpatientData((ApiResponse) ob, response);
	}
}
