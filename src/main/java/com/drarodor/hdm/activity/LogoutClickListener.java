package com.drarodor.hdm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarodor.hdm.common.UserPrefs;

/**
 * Confirms the quit dialog of the personal settings: logs out and returns to the login screen.
 */
class LogoutClickListener implements DialogInterface.OnClickListener {
    final PersonalSettingActivity activity;

    LogoutClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the activity finishes, so its window does not outlive the
        // activity.
        dialogInterface.dismiss();
        // 登出处理
        UserPrefs.clearUser();
        // 跳转到登陆页面
        Intent intent = new Intent();
        intent.setClass(activity, UserLoginActivity.class);
        // CLEAR_TOP removes any activities stacked above an existing login screen. finish() then
        // also drops this settings screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
