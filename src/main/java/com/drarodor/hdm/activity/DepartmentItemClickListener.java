package com.drarodor.hdm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.common.UserPrefs;

/**
 * Opens the inpatient screen for the tapped row after setting ward selections.
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {
	final InHospitalCallback activity;

	DepartmentItemClickListener(InHospitalCallback activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.activity.allDepartments != null && activity.activity.allDepartments.size() > 0) {
			for (DepartmentItem dItem : activity.activity.allDepartments) {
				// Matches by name rather than code; each matching department triggers another
				// open.
				if (dItem.childDepartName.equals(activity.activity.inHospitalList.get(position).departName)) {
					UserPrefs.putString("hospitalizedWardSelect",
							activity.activity.inHospitalList.get(position).childDepartCode);
					UserPrefs.putString("allWardSelect",
							activity.activity.inHospitalList.get(position).childDepartCode);
					activity.activity.openInpatientNumber();
				}
			}
		}
	}

}
