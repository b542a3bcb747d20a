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
		if (activity.activity.departments != null && activity.activity.departments.size() > 0) {
			for (DepartmentItem dItem : activity.activity.departments) {
				// Matches by name rather than code; each matching department triggers another
				// open.
				if (dItem.childDepartName.equals(activity.activity.inpatientList.get(position).departName)) {
					UserPrefs.putString("hospitalizedWardSelect",
							activity.activity.inpatientList.get(position).childDepartCode);
					UserPrefs.putString("allWardSelect",
							activity.activity.inpatientList.get(position).childDepartCode);
					activity.activity.openInpatientNumber();
				}
			}
		}
	}

}
