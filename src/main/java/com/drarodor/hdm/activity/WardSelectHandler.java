/*
 * Applies a department chosen in the ward popup. It updates the ward name and selected index,
 * saves the department code in preferences, and reloads surgery data behind a loading dialog.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;
import com.drarodor.hdm.dialog.SelectListener;

class WardSelectHandler implements SelectListener {

  final WardSelectClickListener clickListener;

  WardSelectHandler(WardSelectClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onItemSelected(int index, DepartmentItem item) {
    if (clickListener.activity.selectedWardIndex < clickListener.activity.departments.size()) {
      clickListener.activity.selectedWardName.setText(item.childDepartName);
      clickListener.activity.selectedWardIndex = index;
      // The code is always saved under allWardSelect. ichooseItem decides the other keys: "0"
      // saves it for outpatient, "1" for hospitalized, "2" for both, and any other value for
      // neither.
      UserPrefs.putString(
          "allWardSelect",
          clickListener.activity.departments.get(index).childDepartCode);
      // equals is called on ichooseItem itself, so that field must not be null.
      if (clickListener.activity.departments.get(index).ichooseItem.equals("0")
          || clickListener.activity.departments.get(index).ichooseItem.equals("2")) {
        UserPrefs.putString(
            "outpatientWardSelect",
            clickListener.activity.departments.get(index).childDepartCode);
      }
      if (clickListener.activity.departments.get(index).ichooseItem.equals("1")
          || clickListener.activity.departments.get(index).ichooseItem.equals("2")) {
        UserPrefs.putString(
            "hospitalizedWardSelect",
            clickListener.activity.departments.get(index).childDepartCode);
      }
      clickListener.activity.requestSurgeryData();
      clickListener.activity.loadingDialog = ProgressDialog.show(clickListener.activity,
          clickListener.activity.getString(R.string.app_name), "正在加载数据,请稍候！");
    }
  }

}
