/*
 * Applies a department chosen in the popup. It updates the name and selectedIndex, stores the code
 * under the shared preference key and one screen-specific key, then reloads the chart details
 * behind a new loading dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class IncomeWardSelectListener implements SelectListener {

    final IncomeWardClickListener owner;

    IncomeWardSelectListener(IncomeWardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int index, DepartmentItem deptItem) {
        if (owner.activity.selectedIndex < owner.activity.departments.size()) {
            owner.activity.selectedNameView.setText(deptItem.childDepartName);
            owner.activity.selectedIndex = index;
            UserPrefs.putString("allWardSelect", owner.activity.departments.get(index).childDepartCode);
            // The screen-specific key depends on the chart title: the outpatient-income title
            // writes the outpatient key, and any other title writes the hospitalized key.
            if (owner.activity.getChartTitle().equals("门诊收入")) {
                UserPrefs.putString("outpatientWardSelect", owner.activity.departments.get(index).childDepartCode);
            } else {
                UserPrefs.putString("hospitalizedWardSelect", owner.activity.departments.get(index).childDepartCode);
            }
            owner.activity.loadChartDetails();
            owner.activity.loadingDialog = ProgressDialog.show(owner.activity, owner.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
