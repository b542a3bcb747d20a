/*
 * Feeds a ViewPager from the activity's shared pageViews list. Count, attach and detach all index
 * that one list by position, so the list must not be changed out of step with the pager. Each page
 * key is the View itself.
 */
package com.drarodor.hdm.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class IndexPagerAdapter extends PagerAdapter {

    final IndexActivity indexActivity;

    IndexPagerAdapter(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    @Override
    public int getCount() {
        return indexActivity.pageViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(indexActivity.pageViews.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
        // instead of re-instantiating them.
        return super.getItemPosition(object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(indexActivity.pageViews.get(position));
        // Returning the view as the page key is what lets isViewFromObject use a plain identity
        // check.
        return indexActivity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // With null saved state, the pager has no adapter state to hand back to restoreState.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
