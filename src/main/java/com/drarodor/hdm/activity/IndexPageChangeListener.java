/*
 * Keeps IndexActivity's page indicator dots in step with its ViewPager. On selection the chosen
 * dot gets the focused image and every other dot the plain one; scroll events are ignored.
 */
package com.drarodor.hdm.activity;

import android.support.v4.view.ViewPager;

import com.drarodor.hdm.R;

class IndexPageChangeListener implements ViewPager.OnPageChangeListener {
    final IndexActivity activity;

    IndexPageChangeListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int index) {
        // index must be below indicatorViews.length, or the lookup throws.
        for (int i = 0; i < activity.indicatorViews.length; ++i) {
            activity.indicatorViews[index].setBackgroundResource(R.mipmap.page_indicator_focused);
            if (index != i) {
                activity.indicatorViews[i].setBackgroundResource(R.mipmap.page_indicator);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
