/*
 * Base screen that locks orientation to portrait and keeps a layout inflater. It offers helpers
 * for the action bar title, showing views, short toasts and finishing through handleBack. onClick
 * is empty, so subclasses that register this activity as a click listener override it.
 */
package com.drarodor.hdm.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarodor.hdm.R;

public class BaseActivity extends Activity implements View.OnClickListener {

    protected LayoutInflater layoutInflater;

    public ImageView returnButton;
    public TextView actionBarTitle;
    public ImageView backButton;


    private void setViewsVisible(boolean visible, View ... views) {
        if (views == null || views.length == 0) {
            return;
        }
        // Null entries are skipped, and a view already in the requested state is left alone.
        // Hiding uses GONE, so a hidden view also gives up its layout space, and an INVISIBLE view
        // asked to hide becomes GONE.
        for (View iter: views) {
        	if(iter == null)
        		continue;
            int v = iter.getVisibility();
            if ((visible && (v == View.VISIBLE)) || (!visible && (v == View.GONE))) {
                //don't need set
            } else {
            	if(visible){
            		iter.setVisibility(View.VISIBLE);
            	}else{
            		iter.setVisibility(View.GONE);
            	}
            }
        }
    }

    public void setActionBarTitle(String title) {
        // The view is looked up on every call, so a content view holding actionBarTitle must
        // already be set.
        actionBarTitle = (TextView) findViewById(R.id.actionBarTitle);
        actionBarTitle.setText(title);
    }

    public void showViews(View... views) {
        setViewsVisible(true, views);
    }
    
    protected void showToast(String message){
    	Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
        
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 统一用竖屏
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        layoutInflater = getLayoutInflater();
        returnButton = (ImageView) findViewById(R.id.imageViewReturn);
        backButton = (ImageView) findViewById(R.id.imageViewBack);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理返回操作
     */
    public void handleBack(View view) {
        this.finish();
    }

	@Override
	public void onClick(View v) {
	}
}
