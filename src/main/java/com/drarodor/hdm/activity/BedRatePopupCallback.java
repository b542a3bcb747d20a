/*
 * Handles a ward chosen in the bed-occupancy popup. It updates the shown ward name and
 * selectedWardIndex, stores the ward's code in UserPrefs, then reloads the activity's data behind
 * a progress dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class BedRatePopupCallback implements SelectListener {
    final BedRatePopupClickListener outer;

    BedRatePopupCallback(BedRatePopupClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onItemSelected(int position, DepartmentItem item) {
        if (outer.activity.selectedWardIndex < outer.activity.wardList.size()) {
            outer.activity.selectedNameText.setText(item.childDepartName);
            outer.activity.selectedWardIndex = position;

            UserPrefs.putString("allWardSelect", outer.activity.wardList.get(position).childDepartCode);

            // ichooseItem "0" stores the ward as the outpatient choice, "1" as the hospitalized
            // choice, and "2" as both. The allWardSelect key above is written in every case.
            if (outer.activity.wardList.get(position).ichooseItem.equals("0") || outer.activity.wardList.get(position).ichooseItem.equals("2")) {
                UserPrefs.putString("outpatientWardSelect", outer.activity.wardList.get(position).childDepartCode);
            }
            if (outer.activity.wardList.get(position).ichooseItem.equals("1") || outer.activity.wardList.get(position).ichooseItem.equals("2")) {
                UserPrefs.putString("hospitalizedWardSelect", outer.activity.wardList.get(position).childDepartCode);
            }

            // The reload's callbacks read selectedWardIndex, as BedRateCallback does for its
            // follow-up request, so the index is set before this call.
            outer.activity.requestData();
            outer.activity.loadingDialog = ProgressDialog.show(outer.activity, outer.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
        }
    }
}
