/*
 * Opens PersonalSettingActivity from the index screen through an explicit intent when the settings
 * control is clicked.
 */
package com.drarodor.hdm.activity;

import android.content.Intent;
import android.view.View;

class IndexSettingClickListener implements View.OnClickListener {

    final IndexActivity activity;

    IndexSettingClickListener(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent settingIntent = new Intent();
        settingIntent.setClass(activity, PersonalSettingActivity.class);
        activity.startActivity(settingIntent);
    }
}
