/*
 * Closes SelectPopup on a touch reaching its layout, resets the arrow, and returns false so the
 * touch is not consumed.
 */
package com.drarodor.hdm.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.drarodor.hdm.R;

class TouchDismissHandler implements View.OnTouchListener {
	final SelectPopup owner;
	
	TouchDismissHandler(SelectPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(owner.popup != null && owner.popup.isShowing()) {
			if(owner.arrowView!= null){
				owner.arrowView.setImageResource(R.drawable.ic_arrow_down_gray);
			}
			owner.popup.dismiss();
			// Nulling the field keeps repeat touches from dismissing again.
			owner.popup  = null;
		}
		return false;
	}
}
