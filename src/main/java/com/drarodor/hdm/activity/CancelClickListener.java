/*
 * Dismisses the dialog whose button was pressed and does nothing more; the stored
 * PersonalSettingActivity is not used here.
 */
package com.drarodor.hdm.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final PersonalSettingActivity activity;

    CancelClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
