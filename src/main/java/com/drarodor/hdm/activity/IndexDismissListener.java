/*
 * Dialog button handler that closes the clicked dialog; the stored activity reference is not read
 * in onClick.
 */
package com.drarodor.hdm.activity;

import android.content.DialogInterface;

class IndexDismissListener implements DialogInterface.OnClickListener {
    final IndexActivity indexActivity;

    IndexDismissListener(IndexActivity indexActivity) {
        this.indexActivity = indexActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
