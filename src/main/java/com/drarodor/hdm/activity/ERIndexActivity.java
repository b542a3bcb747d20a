/*
 * Shows the activity_erindex layout with a fixed title of "123" and a visible back button.
 */
package com.drarodor.hdm.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.drarodor.hdm.R;

public class ERIndexActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_erindex);

        setActionBarTitle("123");
        this.backButton = (ImageView)findViewById(R.id.imageViewBack);
        showViews(backButton);

    }
}
