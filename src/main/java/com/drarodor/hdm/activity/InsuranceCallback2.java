/*
 * Fills the detail list of WardChartDetailBaseActivity with insurance counts for the selected
 * department. It closes the loading dialog first. On a zero code it keeps only the
 * DepartmentInsurance entries whose childDepartCode equals that of
 * departments.get(selectedWardIndex), and turns each of their InsuranceItem rows into a NameCount
 * of insurance name and value. The list is shown through a new DetailAdapter with the 人 unit, and
 * the scroll view returns to the top.
 */
package com.drarodor.hdm.activity;

import android.widget.ScrollView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DepartmentInsurance;
import com.drarodor.hdm.activity.model.DepartmentSeries;
import com.drarodor.hdm.activity.model.InsuranceItem;
import com.drarodor.hdm.activity.model.NameCount;
import com.drarodor.hdm.adapter.DetailAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class InsuranceCallback2 implements Callback<ApiResponse<DepartmentSeries>> {
    final WardChartDetailBaseActivity activity;

    InsuranceCallback2(WardChartDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<DepartmentSeries> departmentSeriesApiResponse, Response response) {
        onInsuranceLoaded(departmentSeriesApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    public void onInsuranceLoaded(ApiResponse<DepartmentSeries> insuranceTimeSeriesApiResponse, Response response) {
        // The dialog is closed before the code check, so both success and a non-zero code end the
        // loading state.
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        if (insuranceTimeSeriesApiResponse.code == 0) {
            // A fresh list is built each time. When nothing matches, or the data is null or empty,
            // the adapter is still replaced and the list ends up empty.
            activity.detailItems = new ArrayList<>();
            if (insuranceTimeSeriesApiResponse.data != null && insuranceTimeSeriesApiResponse.data.data != null && insuranceTimeSeriesApiResponse.data.data.size() > 0) {

                for (DepartmentInsurance insurance : insuranceTimeSeriesApiResponse.data.data) {
                    if (insurance.childDepartCode.equals(activity.departments.get(activity.selectedWardIndex).childDepartCode)) {
                        if (insurance.itemData != null && insurance.itemData.size() > 0) {

                            for (InsuranceItem itemData : insurance.itemData) {
                                NameCount nameCount = new NameCount();
                                nameCount.name = itemData.insuranceName;
                                nameCount.num = itemData.insuranceValue;
                                activity.detailItems.add(nameCount);
                            }
                        }
                    }
                }
            }

            activity.adapter = new DetailAdapter(activity, activity.detailItems, "人");
            activity.detailListView.setAdapter(activity.adapter);

            // The scroll view is looked up again, stored on the activity, and scrolled to 0,0.
            activity.scrollView = (ScrollView) activity.findViewById(R.id.scrollView_data);
            activity.scrollView.smoothScrollTo(0, 0);
        } else {
            activity.showToast("数据加载失败");
        }
    }
}
