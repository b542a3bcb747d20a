/*
 * Drop-down list of DepartmentItem choices, shown below anchorView as soon as it is constructed,
 * with an optional arrow icon that points up while open. Its package-private fields are shared
 * with ItemClickHandler, which reports a pick to the listener, and TouchDismissHandler, which
 * closes the popup on a touch reaching its layout.
 */
package com.drarodor.hdm.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.model.DepartmentItem;
import com.drarodor.hdm.adapter.SelectAdapter;

import java.util.List;

public class SelectPopup {
	
	private View anchorView; 
	private Context context;
	private ListView listView;
	/**
	 * Both handlers set this to null after dismissing, which makes TouchDismissHandler skip later
	 * touches.
	 */
	PopupWindow popup;
	SelectListener listener;
	List<DepartmentItem> items;
	ImageView arrowView;

	public SelectPopup(Context context, LayoutInflater inflater, View anchorView, ImageView arrowView, List<DepartmentItem> items, int position) {
		this.context = context;
		this.anchorView = anchorView;
		this.items = items;
		if(arrowView!=null){
			this.arrowView = arrowView;
		}
		View popupLayout = inflater.inflate(R.layout.popupwindow_select, null,false);
		// Full width and height with focusable true, so the popup fills the space it is given and
		// receives key input such as Back.
		popup = new PopupWindow(popupLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,  true);
		popup.setAnimationStyle(R.style.AnimationFade);
		// The arrow icon is switched to "up" only after the popup is shown, and every dismiss, the
		// Back key's too, switches it back to "down".
		popup.showAsDropDown(anchorView);	
		if(this.arrowView!=null){
			this.arrowView.setImageResource(R.drawable.ic_arrow_up_gray);
		}
		popup.setOutsideTouchable(true);		
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (SelectPopup.this.arrowView != null) {
					SelectPopup.this.arrowView.setImageResource(R.drawable.ic_arrow_down_gray);
				}
			}
		});
		listView = (ListView) popupLayout.findViewById(R.id.lv_select_item);	
		listView.setAdapter(new SelectAdapter(context, position, this.items));
		listView.setOnItemClickListener(new ItemClickHandler(this));
		popupLayout.setOnTouchListener(new TouchDismissHandler(this));
	}
	
	/**
	 * The popup is already showing when this runs, so row taps made before a listener is set are
	 * ignored.
	 */
	public void setOnSelectListener(SelectListener listener) {
    	this.listener = listener;
    }
}
