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
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(indexActivity.pageViews.get(arg1));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(indexActivity.pageViews.get(arg1));
        return indexActivity.pageViews.get(arg1);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View arg0) {

    }
}
