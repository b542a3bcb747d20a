package com.drarodor.hdm.activity;

import com.drarodor.hdm.R;

class IndexPageChangeListener implements android.support.v4.view.ba {
    final IndexActivity activity;

    IndexPageChangeListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int index) {
        for (int i = 0; i < activity.indicatorViews.length; ++i) {
            activity.indicatorViews[index].setBackgroundResource(R.mipmap.page_indicator_focused);
            if (index != i) {
                activity.indicatorViews[i].setBackgroundResource(R.mipmap.page_indicator);
            }
        }
    }

    @Override
    public void a(int position, float offset, int offsetPixels) {
    }

    @Override
    public void b(int state) {
    }
}
