/*
 * Fills the detail list of WardChartDetailBaseActivity with per-doctor operation counts from a
 * surgery-group response. After closing the loading dialog it requires code 0 and non-null data.
 * It keeps only sub-items whose itemSubName is 住院手术 and turns each DoctorOperate into a NameCount
 * of doctor name and operation count. The rows are shown through a new DetailAdapter with the 台
 * unit, the scroll view returns to the top, and a load-complete toast is shown.
 */
package com.drarodor.hdm.activity;

import android.widget.ScrollView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DoctorOperate;
import com.drarodor.hdm.activity.model.NameCount;
import com.drarodor.hdm.activity.model.SurgeryGroupList;
import com.drarodor.hdm.activity.model.SurgerySubItem;
import com.drarodor.hdm.adapter.DetailAdapter;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OperationCallback implements Callback<ApiResponse<SurgeryGroupList>> {
    final WardChartDetailBaseActivity activity;

    OperationCallback(WardChartDetailBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<SurgeryGroupList> surgeryGroupListApiResponse, Response response) {
        onOperationLoaded(surgeryGroupListApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    public void onOperationLoaded(ApiResponse<SurgeryGroupList> surgeryGroupListApiResponse, Response response) {
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        // Null data is handled like a non-zero code: it only shows the load-failed toast and
        // leaves the previous list and adapter in place.
        if (surgeryGroupListApiResponse.code == 0 && surgeryGroupListApiResponse.data != null) {
            activity.detailItems = new ArrayList<>();
            if (surgeryGroupListApiResponse.data.itemData != null && surgeryGroupListApiResponse.data.itemData.size() > 0) {
                for (SurgerySubItem subItem : surgeryGroupListApiResponse.data.itemData) {
                    // Only an exact name match counts. Every matching sub-item adds all of its
                    // doctors, so a doctor listed under two matching sub-items yields two rows.
                    if (subItem.itemSubName.equals("住院手术")) {
                        if (subItem.doctorOperates != null && subItem.doctorOperates.size() > 0) {
                            for (DoctorOperate doctorOperate : subItem.doctorOperates) {
                                NameCount nameCount = new NameCount();
                                nameCount.name = doctorOperate.doctorName;
                                nameCount.num = doctorOperate.operatesTimes;
                                activity.detailItems.add(nameCount);
                            }
                        }
                    }
                }
            }

            activity.adapter = new DetailAdapter(activity, activity.detailItems, "台");
            activity.detailListView.setAdapter(activity.adapter);

            activity.scrollView = (ScrollView) activity.findViewById(R.id.scrollView_data);
            activity.scrollView.smoothScrollTo(0, 0);

            activity.showToast("数据加载完成");
        } else {
            activity.showToast("数据加载失败");
        }
    }

}
