/*
 * Login screen that hands the button press to LoginClickListener and asks for confirmation before
 * leaving on Back. saveYesterdayDate stores the day before today under "lastestSelectDate", the
 * key the chart screens parse when they start.
 */
package com.drarodor.hdm.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.DateUtils;
import com.drarodor.hdm.common.UserPrefs;

import java.util.Calendar;

/**
 * Login screen. It pre-fills the saved user id, and a password only if one is stored (login
 * does not store it), and asks for confirmation before leaving on Back.
 */
public class UserLoginActivity extends BaseActivity {
	private Button loginButton;

	EditText userNameInput;
	EditText passwordInput;
	public String userId;
	public String password;

	String yesterdayDate;

	ProgressDialog loadingDialog = null;

	/**
	 * 保存登陆日期 存前一天日期
	 */
	final void saveYesterdayDate() {

		// Calendar.add rolls back across month and year boundaries. One is added to MONTH because
		// Calendar months start at zero.
		Calendar now = Calendar.getInstance();
		now.add(Calendar.DATE, -1);
		yesterdayDate = DateUtils.formatCompactDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE));
		UserPrefs.putString("lastestSelectDate", yesterdayDate);
	}

	protected void showExitConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(UserLoginActivity.this);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new ExitClickListener(this));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		builder.create().show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When the intent only brought an already running task to the front, this new instance
		// finishes before inflating anything, leaving the existing screens on top.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			finish();
			return;
		}

		setContentView(R.layout.activity_main);
		userNameInput = (EditText) findViewById(R.id.et_user_name);
		passwordInput = (EditText) findViewById(R.id.et_password);

		userId = UserPrefs.getString("userId", "");
		password = UserPrefs.getString("userpsw", "");
		userNameInput.setText(userId);
		passwordInput.setText(password);

		loginButton = (Button) findViewById(R.id.btnLogin);
		loginButton.setOnClickListener(new LoginClickListener(this));
	}

	@Override
	protected void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats of a held Back key are ignored so only one dialog appears, and returning true
		// stops the default Back handling from closing the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.showExitConfirm();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
