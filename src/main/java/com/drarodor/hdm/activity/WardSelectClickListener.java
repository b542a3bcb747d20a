/*
 * Opens a SelectPopup built from the ward selector layout and arrow views, listing the surgery
 * activity's departments with the current index, and passes the choice to a WardSelectHandler.
 */
package com.drarodor.hdm.activity;

import android.view.View;

import com.drarodor.hdm.dialog.SelectPopup;

class WardSelectClickListener implements View.OnClickListener {

  final SurgeryInformationActivity activity;

  WardSelectClickListener(SurgeryInformationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    new SelectPopup(activity, activity.getLayoutInflater(),
        activity.wardSelectLayout, activity.selectedWardArrow, activity.departments,
        activity.selectedWardIndex)
        .setOnSelectListener(new WardSelectHandler(this));
  }

}
