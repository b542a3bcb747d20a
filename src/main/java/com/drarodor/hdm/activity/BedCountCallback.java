/*
 * Retrofit callback that fills the bed-usage figures on BedOccupancyRateActivity. It closes the
 * activity's loading dialog and, on a zero response code with data, writes the used and total bed
 * counts as text with a 床 suffix. A failure or a non-zero code shows the load-failed toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.BedUsage;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class BedCountCallback implements Callback<ApiResponse<BedUsage>> {
    final BedOccupancyRateActivity activity;

    BedCountCallback(BedOccupancyRateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<BedUsage> bedUsageApiResponse, Response response) {
        onBedCountLoaded(bedUsageApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    public void onBedCountLoaded(ApiResponse<BedUsage> bedUsageApiResponse, Response response) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        // Only code 0 counts as success. A zero code with null data leaves both text views
        // unchanged and shows no toast.
        if (bedUsageApiResponse.code == 0) {
            if (bedUsageApiResponse.data != null) {
                activity.bedUseText.setText(bedUsageApiResponse.data.usedBeds + "床");
                activity.bedAllText.setText(bedUsageApiResponse.data.allBeds + "床");
            }
        } else {
            activity.showToast("数据加载失败");
        }
    }
}
