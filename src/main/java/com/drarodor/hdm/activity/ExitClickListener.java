/*
 * Dialog button handler that quits the app: it dismisses the dialog, finishes the login activity,
 * clears the stored user and then ends the process.
 */
package com.drarodor.hdm.activity;

import android.content.DialogInterface;

import com.drarodor.hdm.common.UserPrefs;

class ExitClickListener implements DialogInterface.OnClickListener {

  final UserLoginActivity activity;

  ExitClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    activity.finish();
    UserPrefs.clearUser();
    System.exit(0);

  }

}
