/*
 * ListView that measures itself to the height of all its rows instead of scrolling within a
 * bounded height.
 */
package com.drarodor.hdm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class NoScrollListView extends ListView{
	public NoScrollListView(Context context) {
		super(context);
	}
	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
		// 以最大可用高度测量，使列表完整展开而不滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		// MAX_VALUE >> 2 is the largest size a measure spec can hold, since its top two bits store
		// the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		//这个设置真的很关键
		lp.height = this.getMeasuredHeight();
	}
}
