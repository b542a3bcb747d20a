/*
 * Counts operations per department for the selected date by handling one response per department
 * in turn. Each response adds the day's values to the activity's totals and appends one WardInfo
 * row. It then either advances selectedDepartIndex and calls loadSurgeryList, or, after the last
 * department, shows the total, installs the adapter and closes the progress dialog. A failed or
 * empty response stops the walk and shows a failure toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartData;
import com.drarodor.hdm.activity.model.TimedItemValue;
import com.drarodor.hdm.activity.model.WardInfo;
import com.drarodor.hdm.adapter.SurgeryAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InformationOverviewCallback implements Callback {

    final InformationOverviewActivity activity;

    InformationOverviewCallback(InformationOverviewActivity activity) {
        this.activity = activity;
    }

    public void handleItemResult(ApiResponse<ChartData> result, Response response) {
        // Any missing or empty level, including a department with no item entries, takes the error
        // branch, which stops the walk with selectedDepartIndex and both counters left as they
        // are.
        if (result.code == 0  && result.data != null && result.data.currentYearData != null && result.data.currentYearData.size() >0 && result.data.currentYearData.get(0).itemData != null && result.data.currentYearData.get(0).itemData.size() >0) {
            for (TimedItemValue t : result.data.currentYearData.get(0).itemData ) {
                if (t.dateTime.equals(activity.selectedDate)) {
                    // Only entries dated exactly selectedDate count, and itemvalue must parse as
                    // an integer or parseInt throws. For departments giving 2, 0 and 5, the rows
                    // read "2", "0" and "5" and the total text reads 7 with the unit suffix.
                    activity.departmentOperationNum += Integer.parseInt(t.itemvalue);
                    activity.operationNum += Integer.parseInt(t.itemvalue);
                }
            }
            activity.surgeryList.add(new WardInfo(activity.departments.get(activity.selectedDepartIndex).childDepartName,
                    "" + activity.departmentOperationNum, activity.departments.get(activity.selectedDepartIndex).childDepartCode,
                    activity.departments.get(activity.selectedDepartIndex).ichooseItem));
            if (activity.selectedDepartIndex == activity.departments.size() - 1) {
                activity.operationCountText.setText(activity.operationNum + "台次");
                activity.operationNum = 0;
            }

            activity.departmentOperationNum = 0;
            if (activity.selectedDepartIndex < activity.departments.size() - 1) {
                activity.selectedDepartIndex++;
                activity.loadSurgeryList();
            } else {
                // Resetting the index lets the next load start again from the first department.
                activity.selectedDepartIndex = 0;
                activity.surgeryAdapter = new SurgeryAdapter(activity, activity.surgeryList);
                activity.surgeryListView.setAdapter(activity.surgeryAdapter);
                activity.surgeryListView.setOnItemClickListener(new WardItemClickListener(this));
                if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
            }
        } else {
            if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
                activity.progressDialog.cancel();
            }
            activity.showToast("数据加载失败");
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    @Override
    public void success(Object data, Response response) {
        handleItemResult((ApiResponse<ChartData>) data, response);
    }
}
