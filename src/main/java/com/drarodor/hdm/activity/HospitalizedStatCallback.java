/*
 * Shows the admitted and discharged counts for the currently selected ward from a stat response,
 * cancelling the loading dialog first on every outcome.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ChartSeries;
import com.drarodor.hdm.activity.model.DepartmentVisit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HospitalizedStatCallback implements Callback {

    final HospitalizedNumberActivity activity;

    HospitalizedStatCallback(HospitalizedNumberActivity activity) {
        this.activity = activity;
    }

    public void handleStatResponse(ApiResponse<ChartSeries> apiResult, Response response) {
        // Cancelled before the code check so both the success and the error path close it.
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        if (apiResult.code == 0) {
            // Both counts are reset to zero first, so a ward missing from the response shows 0
            // rather than the previous figures.
            activity.inHospitalText.setText("0人");
            activity.outHospitalText.setText("0人");
            if (apiResult.data.data != null && apiResult.data.data.size() > 0) {
                for (final DepartmentVisit visit : apiResult.data.data) {
                    // Matches on the childDepartCode of the ward at selectedWardIndex; if several
                    // entries match, the last one wins.
                    if (visit.childDepartCode.equals(activity.wardList.get(activity.selectedWardIndex).childDepartCode)) {
                        activity.inHospitalText.setText(visit.enterHospital + "人");
                        activity.outHospitalText.setText(visit.leaveHospital + "人");
                    }
                }
            }
        } else {
            activity.showToast("数据加载失败");
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    @Override
    public void success(Object o, Response response) {
        // Unchecked cast: the endpoint is expected to answer with ApiResponse<ChartSeries>.
        handleStatResponse((ApiResponse<ChartSeries>) o, response);
    }
}
