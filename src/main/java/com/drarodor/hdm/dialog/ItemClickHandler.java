/*
 * Handles a row tap in SelectPopup: with a listener set it reports the index and its item, resets
 * the arrow and closes the popup; without a listener the tap does nothing.
 */
package com.drarodor.hdm.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.drarodor.hdm.R;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final SelectPopup owner;
	
	ItemClickHandler(SelectPopup owner) {
		this.owner = owner;
	}
	 
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(owner.listener != null) {						
			owner.listener.onItemSelected(position, owner. items.get(position));	
			if(owner.arrowView!=null){
				owner.arrowView.setImageResource(R.drawable.ic_arrow_down_gray);
			}
			owner.popup.dismiss();
			owner.popup  = null;
		}
	}
}
