/*
 * Callback receiving the tapped row index and its DepartmentItem from SelectPopup.
 */
package com.drarodor.hdm.dialog;

import com.drarodor.hdm.activity.model.DepartmentItem;

public interface SelectListener{
	public abstract void onItemSelected(int which, DepartmentItem item);
}
