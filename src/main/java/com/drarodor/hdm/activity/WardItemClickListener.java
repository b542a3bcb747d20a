/*
 * Opens the surgery details for a tapped overview row after saving that row's ward code as the
 * default ward in UserPrefs.
 */
package com.drarodor.hdm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hdm.common.UserPrefs;

class WardItemClickListener implements AdapterView.OnItemClickListener {

    final InformationOverviewCallback parent;

    WardItemClickListener(InformationOverviewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parameter parent is the AdapterView and hides the field, so the callback is reached
        // as this.parent; position indexes surgeryList, the list the overview adapter was built
        // from.
        UserPrefs.putString("allWardSelect", this.parent.activity.surgeryList.get(position).wardCode);
        // wardType "0" saves the code as the outpatient default, "1" as the hospitalized default
        // and "2" as both; any other value sets only allWardSelect.
        if (this.parent.activity.surgeryList.get(position).wardType.equals("0") || this.parent.activity.surgeryList.get(position).wardType.equals("2")) {
            UserPrefs.putString("outpatientWardSelect", this.parent.activity.surgeryList.get(position).wardCode);
        }
        if (this.parent.activity.surgeryList.get(position).wardType.equals("1") || this.parent.activity.surgeryList.get(position).wardType.equals("2")) {
            UserPrefs.putString("hospitalizedWardSelect", this.parent.activity.surgeryList.get(position).wardCode);
        }
        this.parent.activity.openSurgeryInfo();
    }
}
