/*
 * Applies a department chosen in the popup. It shows the department's name, stores index as
 * selectedWardIndex and saves its code under both allWardSelect and outpatientWardSelect in
 * UserPrefs. It then requests the surgery data and shows a progress dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class SurgeryDepartSelectListener implements SelectListener {

    final SurgeryDepartClickListener parent;

    SurgeryDepartSelectListener(SurgeryDepartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int index, DepartmentItem selectedItem) {
        // The guard tests the stored selectedWardIndex, while the index passed by the popup is the
        // one used below.
        if (parent.activity.selectedWardIndex < parent.activity.departInfos.size()) {
            parent.activity.selectedNameText.setText(selectedItem.childDepartName);
            parent.activity.selectedWardIndex = index;
            //设置全局默认科室
            UserPrefs.putString("allWardSelect", parent.activity.departInfos.get(index).childDepartCode);
            UserPrefs.putString("outpatientWardSelect", parent.activity.departInfos.get(index).childDepartCode);
            parent.activity.requestSurgeryData();
            parent.activity.progressDialog = ProgressDialog.show(parent.activity, parent.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
