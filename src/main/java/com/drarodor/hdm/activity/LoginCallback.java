/*
 * Handles the result of the login request. Success and failure both close the loading dialog first
 * if it is still shown. A code of 0 stores the user's details in preferences and opens
 * IndexActivity. Any other code, or a failed request, shows a toast. The stored user id is read
 * from the activity's input at reply time, so that field must still hold the name that was sent.
 */
package com.drarodor.hdm.activity;

import android.content.Intent;

import com.drarodor.hdm.activity.model.ApiResponse;
import com.drarodor.hdm.activity.model.ItemRecord;
import com.drarodor.hdm.common.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LoginCallback implements Callback<ApiResponse<ItemRecord>> {

  final LoginClickListener loginListener;

  LoginCallback(LoginClickListener loginListener) {
    this.loginListener = loginListener;
  }

  public void handleLoginResponse(ApiResponse<ItemRecord> response,
                                  Response rawResponse) {
    // The reply can arrive after the activity has begun finishing, so the dialog is cancelled only
    // while the activity is alive and the dialog is still shown.
    if (!loginListener.activity.isFinishing() && loginListener.activity.loadingDialog.isShowing()) {
      loginListener.activity.loadingDialog.cancel();
    }
    if (response.code == 0) {
      UserPrefs.putString("charttype", "line");
      UserPrefs.putString("userId", loginListener.activity.userNameInput.getText()
          .toString());
      // The password is not kept, and one stored before is removed.
      UserPrefs.putString("userpsw", null);
      // Name and type are stored only when the reply carries data; otherwise any values stored
      // earlier stay.
      if(response.data!=null) {
        UserPrefs
                .putString("userName", response.data.name);
        UserPrefs
                .putString("userType", response.data.itemCode);
      }
      Intent intent = new Intent(loginListener.activity, IndexActivity.class);
      loginListener.activity.startActivity(intent);
    } else {
      loginListener.activity.showToast(response.message);
    }

  }

  @Override
  public void failure(RetrofitError error) {
    if (!loginListener.activity.isFinishing() && loginListener.activity.loadingDialog.isShowing()) {
      loginListener.activity.loadingDialog.cancel();
    }
    loginListener.activity.showToast(error.toString());
    loginListener.activity.showToast("系统繁忙");
  }

  @Override
  public void success(ApiResponse<ItemRecord> response, Response rawResponse) {
    handleLoginResponse(response, rawResponse);
  }

}
