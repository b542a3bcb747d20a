/*
 * Logout button handler: it closes the dialog, clears the saved user through UserPrefs, opens the
 * login screen and then finishes the index activity.
 */
package com.drarodor.hdm.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.drarodor.hdm.common.UserPrefs;

class IndexLogoutListener implements DialogInterface.OnClickListener {
    final IndexActivity indexActivity;

    IndexLogoutListener(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // 登出处理
        UserPrefs.clearUser();
        // 跳转到登陆页面
        Intent intent = new Intent();
        intent.setClass(indexActivity, UserLoginActivity.class);
        // With CLEAR_TOP, any activities stacked above an existing login screen are removed rather
        // than a second login screen being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        indexActivity.startActivity(intent);
        // Finishing after startActivity takes the index screen off the back stack, so Back from
        // the login screen does not return here.
        indexActivity.finish();
    }
}
