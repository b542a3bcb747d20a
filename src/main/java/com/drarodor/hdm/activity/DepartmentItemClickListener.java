/*
 * Opens the inpatient-number screen for a tapped row of the inpatient list. Before that, it stores
 * the row's department code as the selected ward under two preference keys.
 */
package com.drarodor.hdm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;

class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final InHospitalCallback callback;

	DepartmentItemClickListener(InHospitalCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (callback.activity.departments != null && callback.activity.departments.size() > 0) {
			for (DepartmentItem dItem : callback.activity.departments) {
				// position indexes inpatientList, the list the adapter was built from. A row is
				// acted on only if some department has the same name, and each department with
				// that name repeats the writes and the open.
				if (dItem.childDepartName.equals(callback.activity.inpatientList.get(position).departName)) {
					UserPrefs.putString("hospitalizedWardSelect",
							callback.activity.inpatientList.get(position).childDepartCode);
					UserPrefs.putString("allWardSelect",
							callback.activity.inpatientList.get(position).childDepartCode);
					callback.activity.openInpatientNumber();
				}
			}
		}
	}

}
