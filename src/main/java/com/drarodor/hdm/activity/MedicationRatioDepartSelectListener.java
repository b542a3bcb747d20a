/*
 * Applies a department chosen in the popup: updates the shown name and selectedIndex, saves the
 * department code as the default ward in UserPrefs, and reloads the ratios with a progress dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class MedicationRatioDepartSelectListener implements SelectListener {

    final MedicationRatioDepartClickListener parent;

    MedicationRatioDepartSelectListener(MedicationRatioDepartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(int index, DepartmentItem selectedItem) {
        // The guard tests the stored selectedIndex, while the index passed by the popup is the one
        // used below.
        if (parent.activity.selectedIndex < parent.activity.departments.size()) {
            parent.activity.selectedNameText.setText(selectedItem.childDepartName);
            parent.activity.selectedIndex = index;
            //设置全局默认科室
            UserPrefs.putString("allWardSelect", parent.activity.departments.get(index).childDepartCode);
            //单独设置门诊或者住院科室
            if (parent.activity.chartType == 2) {
                UserPrefs.putString("outpatientWardSelect", parent.activity.departments.get(index).childDepartCode);
            } else {
                UserPrefs.putString("hospitalizedWardSelect", parent.activity.departments.get(index).childDepartCode);
            }
            parent.activity.loadRatio();
            parent.activity.progressDialog = ProgressDialog.show(parent.activity, parent.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
