/*
 * Applies a ward chosen in the popup. It updates the label and selectedWardIndex, stores the
 * ward's code under both the shared and the hospitalized preference keys, then reloads the data
 * behind a new loading dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class HospitalizedWardSelectListener implements SelectListener {

    final HospitalizedWardClickListener owner;

    HospitalizedWardSelectListener(HospitalizedWardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index, DepartmentItem deptItem) {
        if (owner.activity.selectedWardIndex < owner.activity.wardList.size()) {
            owner.activity.selectedNameText.setText(deptItem.childDepartName);
            owner.activity.selectedWardIndex = index;
            // The code is read from wardList at the new index, so both keys hold the ward that was
            // just picked.
            UserPrefs.putString("allWardSelect", owner.activity.wardList.get(index).childDepartCode);
            UserPrefs.putString("hospitalizedWardSelect", owner.activity.wardList.get(index).childDepartCode);
            owner.activity.requestData();
            owner.activity.loadingDialog = ProgressDialog.show(owner.activity, owner.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
