/*
 * Shows the bed occupancy rate for the selected day, then has the activity load the surgery list.
 * Any of these closes the progress dialog, shows a toast and skips the surgery list: a non-zero
 * code, a missing first year series, an empty item list, or a transport failure.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;

import java.text.DecimalFormat;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OccupancyRateCallback implements Callback {
	final InformationOverviewActivity activity;

	OccupancyRateCallback(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	public void handleOccupancyRateData(ApiResponse<ChartData> data, Response response) {
		// Empty data is treated as a failure here, unlike in OutpatientCallback.
		if (data.code == 0 && data.data != null
				&& (data.data.currentYearData != null && data.data.currentYearData.size() > 0)
				&& (data.data.currentYearData.get(0).itemData != null && data.data.currentYearData.get(0).itemData
						.size() > 0)) {
			for (TimedItemValue timedItemValue : data.data.currentYearData.get(0).itemData) {
				if (timedItemValue.dateTime.equals(activity.selectedDate)) {
					DecimalFormat df = new DecimalFormat("#0.00");
					// The value is a fraction shown as a percentage with two decimals, so "0.8567"
					// becomes "85.67%". If several entries carry selectedDate, the last one wins.
					// When none match, the label keeps its earlier text.
					activity.rateText.setText(df.format(Float.parseFloat(timedItemValue.itemvalue) * 100) + "%");
				}
			}
			// Resets per-department results before loadSurgeryList fills them.
			activity.surgeryList = new ArrayList<>();
			activity.loadSurgeryList();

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
		handleOccupancyRateData((ApiResponse) ob, response);
	}

}
