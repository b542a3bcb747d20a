/*
 * Dialog button handler that only dismisses the dialog; the activity reference it holds is never
 * read here.
 */
package com.drarodor.hdm.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

  final UserLoginActivity activity;

  DismissClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

}
