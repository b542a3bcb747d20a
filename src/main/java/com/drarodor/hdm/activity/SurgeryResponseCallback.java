/*
 * Handles the surgery answer for OutpatientSurgeryActivity. Both outcomes cancel its progress
 * dialog and show a toast. A good answer rebuilds the doctor rows, gives the list a new adapter
 * and scrolls the page back to the top.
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

/**
 * Fills the detail list with per-doctor operation counts from the "门诊手术" sub-item; it is the
 * last request of the outpatient surgery chain.
 */
class SurgeryResponseCallback implements Callback<ApiResponse<SurgeryGroupList>> {
    final OutpatientSurgeryActivity activity;

    SurgeryResponseCallback(OutpatientSurgeryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ApiResponse<SurgeryGroupList> surgeryGroupListApiResponse, Response response) {
        onSurgeryLoaded(surgeryGroupListApiResponse, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        activity.showToast("数据加载失败");
    }

    /**
     * A good answer needs code 0 and non-null data; anything else leaves the previous rows and
     * adapter in place.
     */
    public void onSurgeryLoaded(ApiResponse<SurgeryGroupList> surgeryGroupListApiResponse, Response response) {
        if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
            activity.progressDialog.cancel();
        }
        if (surgeryGroupListApiResponse.code == 0 && surgeryGroupListApiResponse.data != null) {
            // Rows are rebuilt for each answer, so a ward or day change never keeps rows from the
            // answer before.
            activity.detailItems = new ArrayList<>();
            if (surgeryGroupListApiResponse.data.itemData != null && surgeryGroupListApiResponse.data.itemData.size() > 0) {
                for (SurgerySubItem subItem : surgeryGroupListApiResponse.data.itemData) {
                    // Only sub-items named exactly 门诊手术 count. If several carry that name, their
                    // doctors are appended in order, one row per doctor, with operatesTimes as the
                    // count.
                    if (subItem.itemSubName.equals("门诊手术")) {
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

            // A fresh adapter is created for each answer, with 台 passed as its unit text.
            activity.detailAdapter = new DetailAdapter(activity, activity.detailItems, "台");
            activity.detailList.setAdapter(activity.detailAdapter);

            // The scroll view is looked up again on each answer and scrolled to the top, so the
            // refreshed list is seen from its first row.
            activity.scrollView = (ScrollView) activity.findViewById(R.id.scrollView_data);
            activity.scrollView.smoothScrollTo(0, 0);

            activity.showToast("数据加载完成");
        } else {
            activity.showToast("数据加载失败");
        }
    }
}
