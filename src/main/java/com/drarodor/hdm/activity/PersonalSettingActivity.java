/*
 * Shows the stored user name and user id from UserPrefs and routes taps on three rows. Change
 * password opens ModifyPasswordActivity, check for updates shows a fixed toast, and quit opens a
 * confirmation dialog whose buttons are handled by LogoutClickListener and CancelClickListener.
 */
package com.drarodor.hdm.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

public class PersonalSettingActivity extends BaseActivity {
    private TextView userNameText;
    private TextView accountText;
    private LinearLayout changePasswordLayout;
    private LinearLayout checkUpdateLayout;
    private Button quitButton;
    private ImageView backImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_setting);
        initViews();
        setActionBarTitle("个人信息");
    }

    private void initViews() {
        backImage = (ImageView) findViewById(R.id.imageViewBack);
        showViews(backImage);
        userNameText = (TextView) findViewById(R.id.tv_name);
        accountText = (TextView) findViewById(R.id.tv_account);
        userNameText.setText(UserPrefs.getString("userName", ""));
        accountText.setText(UserPrefs.getString("userId", ""));
        changePasswordLayout = (LinearLayout) findViewById(R.id.ll_change_password);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.ll_check_for_updates);
        quitButton = (Button) findViewById(R.id.quit);
        // Passing this compiles only because BaseActivity implements View.OnClickListener; the
        // onClick override below handles the three ids.
        changePasswordLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        quitButton.setOnClickListener(this);
    }

    private void gotoModifyPassword() {
        Intent intent = new Intent();
        intent.setClass(this, ModifyPasswordActivity.class);
        startActivity(intent);
    }

    private void onQuitClicked() {
        showLogoutDialog();
    }
    /**
     * 方法描述：退出登录提示框
     */
    protected void showLogoutDialog() {
        // The dialog only asks for confirmation; whatever happens on confirm is left to
        // LogoutClickListener on the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要退出吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new LogoutClickListener(this));
        builder.setNegativeButton("取消", new CancelClickListener(this));
        builder.create().show();
    }

    /**
     * This override does not call super.onClick, so ids other than these three get no handling
     * here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_change_password:
            gotoModifyPassword();
            break;
        case R.id.ll_check_for_updates:
            showToast("暂无更新");
            break;
        case R.id.quit:
            onQuitClicked();
            break;
        }
    }
}
