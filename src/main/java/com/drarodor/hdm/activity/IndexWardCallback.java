/*
 * Loads the user's department list for the index screen into the static
 * IndexActivity.departmentList and fills ward preferences that are still empty. Each department's
 * ichooseItem decides which keys it may fill: "0" the shared and outpatient keys, "1" the shared
 * and hospitalized keys, "2" all three, each with a matching default key. The loading dialog is
 * cancelled on every outcome while the activity is alive; an error code or a transport failure
 * shows a toast.
 */
package com.drarodor.hdm.activity;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class IndexWardCallback implements Callback {

    final IndexActivity activity;

    IndexWardCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Object o, Response response) {
        handleWardResponse((ApiResponse<List<DepartmentItem>>)o, response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        if (!activity.isFinishing()) {
            if (activity.loadingDialog.isShowing()) {
                activity.loadingDialog.cancel();
            }
        }
        activity.showToast("系统繁忙");
    }

    public void handleWardResponse(ApiResponse<List<DepartmentItem>> apiResult, Response response){
        if (!activity.isFinishing() && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.cancel();
        }
        if (apiResult.code == 0) {
            if (apiResult.data != null && apiResult.data.size() > 0) {
                // departmentList is static and only appended to, so a second successful response
                // adds the departments again after the first set.
                IndexActivity.departmentList.addAll(apiResult.data);
                if (IndexActivity.departmentList != null && IndexActivity.departmentList.size() > 0) {
                    for (DepartmentItem department : IndexActivity.departmentList) {
                        // The three keys are re-read for every department. When UserPrefs reads
                        // back what was written, a key filled by an earlier department is left
                        // alone, so the first department allowed for a key becomes both its
                        // selection and its default.
                        String allWard = UserPrefs.getString("allWardSelect", "");
                        String outpatientWard = UserPrefs.getString("outpatientWardSelect", "");
                        String hospitalizedWard = UserPrefs.getString("hospitalizedWardSelect", "");
                        // Departments are considered only while at least one of the three keys is
                        // unset; null and empty both count as unset.
                        if (allWard == null || outpatientWard == null || hospitalizedWard == null || allWard.equals("") || outpatientWard.equals("") || hospitalizedWard.equals("")) {
                            // Any ichooseItem other than "0", "1" or "2" writes nothing.
                            switch (department.ichooseItem) {
                                case "0": //仅门诊权限
                                {
                                    if (allWard == null || allWard.equals("")) {
                                        UserPrefs.putString("allWardSelect", department.childDepartCode);
                                        // The ward select listeners later rewrite only the Select
                                        // keys, so the Default keys keep the first value written
                                        // here.
                                        UserPrefs.putString("allWardDefault", department.childDepartCode);
                                    }
                                    if (outpatientWard == null || outpatientWard.equals("")) {
                                        UserPrefs.putString("outpatientWardSelect", department.childDepartCode);
                                        UserPrefs.putString("outpatientWardDefault", department.childDepartCode);
                                    }
                                    break;
                                }
                                case "1": //仅住院权限
                                {
                                    if (allWard == null || allWard.equals("")) {
                                        UserPrefs.putString("allWardSelect", department.childDepartCode);
                                        UserPrefs.putString("allWardDefault", department.childDepartCode);
                                    }
                                    if (hospitalizedWard == null || hospitalizedWard.equals("")) {
                                        UserPrefs.putString("hospitalizedWardSelect", department.childDepartCode);
                                        UserPrefs.putString("hospitalizedWardDefault", department.childDepartCode);
                                    }
                                    break;
                                }
                                // E.g. if an earlier "1" department filled the shared and
                                // hospitalized keys, a "2" department here fills only the
                                // outpatient key.
                                case "2": //门诊与住院权限
                                {
                                    if (allWard == null || allWard.equals("")) {
                                        UserPrefs.putString("allWardSelect", department.childDepartCode);
                                        UserPrefs.putString("allWardDefault", department.childDepartCode);
                                    }
                                    if (outpatientWard == null || outpatientWard.equals("")) {
                                        UserPrefs.putString("outpatientWardSelect", department.childDepartCode);
                                        UserPrefs.putString("outpatientWardDefault", department.childDepartCode);
                                    }
                                    if (hospitalizedWard == null || hospitalizedWard.equals("")) {
                                        UserPrefs.putString("hospitalizedWardSelect", department.childDepartCode);
                                        UserPrefs.putString("hospitalizedWardDefault", department.childDepartCode);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            activity.showToast("获取科室列表失败");
        }
    }
}
