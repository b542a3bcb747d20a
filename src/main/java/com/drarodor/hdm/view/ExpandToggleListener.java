/*
 * Toggles LoadingMoreView between expanded and collapsed; the visible lists are chosen before the
 * adapter is rebuilt, since refreshAdapter reads them.
 */
package com.drarodor.hdm.view;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
	final LoadingMoreView owner;

	ExpandToggleListener(LoadingMoreView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.expanded) {
			owner.expanded = false;
		} else {
			owner.expanded = true;
		}
		owner.chooseVisibleItems();
		owner.refreshAdapter();
	}
}
