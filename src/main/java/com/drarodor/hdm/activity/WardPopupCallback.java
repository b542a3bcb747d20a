/*
 * Handles a department chosen in the ward detail popup. It updates the shown ward name and
 * selectedWardIndex, records the department's code in UserPrefs, then calls requestDetails and
 * shows a progress dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class WardPopupCallback implements SelectListener {
    final WardPopupClickListener outer;

    WardPopupCallback(WardPopupClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int position, DepartmentItem item) {
        if (outer.activity.selectedWardIndex < outer.activity.departments.size()) {
            outer.activity.selectedWardName.setText(item.childDepartName);
            outer.activity.selectedWardIndex = position;

            UserPrefs.putString("allWardSelect", outer.activity.departments.get(position).childDepartCode);

            // For the 住院手术 item the code is saved only as the hospitalized choice, whatever
            // ichooseItem says. Other items follow ichooseItem: "0" means outpatient, "1"
            // hospitalized, and "2" both.
            if (outer.activity.getItemName().equals("住院手术")) {
                UserPrefs.putString("hospitalizedWardSelect", outer.activity.departments.get(position).childDepartCode);
            } else {
                if (outer.activity.departments.get(position).ichooseItem.equals("0") || outer.activity.departments.get(position).ichooseItem.equals("2")) {
                    UserPrefs.putString("outpatientWardSelect", outer.activity.departments.get(position).childDepartCode);
                }

                if (outer.activity.departments.get(position).ichooseItem.equals("1") || outer.activity.departments.get(position).ichooseItem.equals("2")) {
                    UserPrefs.putString("hospitalizedWardSelect", outer.activity.departments.get(position).childDepartCode);
                }
            }

            // The progress dialog is created after requestDetails is called. It replaces
            // activity.loadingDialog, the field the load callbacks check and cancel.
            outer.activity.requestDetails();
            outer.activity.loadingDialog = ProgressDialog.show(outer.activity, outer.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
