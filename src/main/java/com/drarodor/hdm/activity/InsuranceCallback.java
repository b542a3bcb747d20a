/*
 * Sums medicare patient counts across departments and passes the department list to the medicare
 * view. It then requests chart series for selectedDate, with seriesCallback as the next step. A
 * non-zero code does not stop the chain: the view is left unchanged and the next request is still
 * sent. Only a transport failure closes the dialog and shows a toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DepartmentInsurance;
import com.drarodor.hdm.activity.model.DepartmentSeries;
import com.drarodor.hdm.activity.model.InsuranceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InsuranceCallback implements Callback {
	final InformationOverviewActivity activity;

	InsuranceCallback(InformationOverviewActivity activity) {
		this.activity = activity;
	}

	public void handleInsuranceData(ApiResponse<DepartmentSeries> data, Response response) {
		if (data.code == 0) {
			// The list is replaced on each code-0 reply and keeps every returned department, even
			// one with no items.
			activity.medicareList = new ArrayList<DepartmentInsurance>();
			int sumValue = 0;
			if (data.data != null) {
				if (data.data.data != null && data.data.data.size() > 0) {
					activity.medicareList.addAll(data.data.data);
					for (DepartmentInsurance departmentInsurance : data.data.data) {
						if (departmentInsurance.itemData != null && departmentInsurance.itemData.size() > 0) {
							for (InsuranceItem insuranceItem : departmentInsurance.itemData) {
								// Each insuranceValue must parse as an int. Items "3" and "4" in
								// one department and "5" in another give "12人".
								sumValue += Integer.parseInt(insuranceItem.insuranceValue);
							}
						}
					}
				}
			}
			activity.medicareView.setNum(sumValue + "人");
			activity.medicareView.setInsuranceData(activity.medicareList);
		}
		// This runs on both branches of the code check above.
		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("dateTime", activity.selectedDate);
		HdmApi.fetchChartSeries(requestParams, activity.seriesCallback);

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
		handleInsuranceData((ApiResponse) ob, response);

	}

}
