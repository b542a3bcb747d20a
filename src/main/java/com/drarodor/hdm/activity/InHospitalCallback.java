/*
 * Fills the inpatient list with the reply's rows for the user's inpatient departments and sums
 * their in-hospital counts into a label. It then picks the next request of the chain. With
 * outpatient departments, it asks for item code "3" for the first of them through
 * outpatientCallback. Without any, it shows zero outpatient visits and asks directly for item code
 * "6" for the first department through occupancyRateCallback. Non-zero codes and transport
 * failures close the progress dialog and show an inpatient-specific failure toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.api.HdmApi;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartSeries;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.activity.model.DepartmentVisit;
import com.drarodor.hdm.adapter.InHospitalAdapter;
import com.drarodor.hdm.common.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InHospitalCallback implements Callback {
    final InformationOverviewActivity activity;

    InHospitalCallback(InformationOverviewActivity activity) {
        this.activity = activity;
    }

    public void handleInHospitalData(ApiResponse<ChartSeries> data, Response response) {
        if (data.code == 0) {
            // The list is replaced on each good reply, so rows from an earlier date are dropped.
            activity.inpatientList = new ArrayList<DepartmentVisit>();
            if (data.data != null) {
                if (data.data.data != null && data.data.data.size() > 0) {
                    for (DepartmentVisit departmentVisit : data.data.data) {
                        if (activity.inpatientDepartments != null && activity.inpatientDepartments.size() > 0) {
                            for (DepartmentItem departmentItem : activity.inpatientDepartments) {
                                // Rows are kept by code match. A row whose code matches two
                                // entries is added twice and also counted twice in the sum below.
                                if (departmentVisit.childDepartCode.equals(departmentItem.childDepartCode)) {
                                    activity.inpatientList.add(departmentVisit);
                                }
                            }
                        }
                    }
                    // The adapter is rebuilt only when the reply has rows.
                    activity.inpatientAdapter = new InHospitalAdapter(activity, activity.inpatientList);
                }
            }
            activity.inpatientListView.setAdapter(activity.inpatientAdapter);
            // A new listener is attached on every reply. It reaches the activity through this
            // callback, so it reads whatever inpatientList holds at tap time.
            activity.inpatientListView.setOnItemClickListener(new DepartmentItemClickListener(this));

            int inHospitalSum = 0;
            if (activity.inpatientList != null && activity.inpatientList.size() > 0) {
                for (DepartmentVisit departmentVisit : activity.inpatientList) {
                    // Each inHospital value must parse as an int. Rows "12" and "30" give "42人".
                    inHospitalSum += Integer.parseInt(departmentVisit.inHospital);
                }
            }
            activity.inpatientNumText.setText(inHospitalSum + "人");
            if (activity.outpatientDepartments != null && activity.outpatientDepartments.size() > 0) {
                Map<String, Object> requestParams = new HashMap<String, Object>();
                requestParams.put("dateTime", DateUtils.nextDay(activity.selectedDate));
                requestParams.put("itemCode", "3");
                requestParams.put("childDepartCode", activity.outpatientDepartments.get(0).childDepartCode);
                HdmApi.fetchChartData(requestParams, activity.outpatientCallback);
            } else {
                activity.outpatientCountText.setText("0人次");
                Map<String, Object> requestParams = new HashMap<String, Object>();
                requestParams.put("dateTime", DateUtils.nextDay(activity.selectedDate));
                requestParams.put("itemCode", "6");
                // departments.get(0) requires at least one department.
                requestParams.put("childDepartCode", activity.departments.get(0).childDepartCode);
                HdmApi.fetchChartData(requestParams, activity.occupancyRateCallback);
            }
        } else {
            if (!activity.isFinishing()) {
                if (activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
            }
            activity.showToast("住院人数,数据加载失败");
        }

    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing()) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
        }
        activity.showToast("住院人数,数据加载失败");
    }

    @Override
    public void success(Object ob, Response response) {
        handleInHospitalData((ApiResponse) ob, response);
    }
}
