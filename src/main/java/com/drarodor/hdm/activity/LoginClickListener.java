/*
 * Validates the login form and starts the login request. An empty user name or password shows a
 * toast. Otherwise a loading dialog is shown, and the user code, the password and the activity's
 * yesterday date are sent, with LoginCallback handling the reply.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.drarodor.hdm.R;
import com.drarodor.hdm.activity.api.HdmApi;

import java.util.HashMap;

class LoginClickListener implements View.OnClickListener {

  final UserLoginActivity activity;

  LoginClickListener(UserLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Runs before validation so that yesterdayDate is already set when the request map is built.
    activity.saveYesterdayDate();
    if (activity.userNameInput.getText().toString().isEmpty()) {
      activity.showToast("请输入用户名");
    } else if (activity.passwordInput.getText().toString().isEmpty()) {
      activity.showToast("请输入密码");
    } else {
      activity.loadingDialog = ProgressDialog.show(activity,
          activity.getString(R.string.app_name), "正在登录,请稍候！");
      HashMap<String, Object> map = new HashMap<>();
      map.put("userCode", activity.userNameInput.getText().toString());
      map.put("password", activity.passwordInput.getText().toString());
      map.put("dateTime", activity.yesterdayDate);
      HdmApi.fetchChartItems(map, new LoginCallback(this));
    }

  }

}
