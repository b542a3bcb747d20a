/*
 * Collects the old password, the new password and its confirmation, and checks them in
 * submitPassword when the confirm button is tapped. An empty field or a mismatch between the new
 * and confirmation fields shows a toast. Otherwise a progress dialog is shown and userId is read
 * from UserPrefs.
 */
package com.drarodor.hdm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarodor.hdm.R;
import com.drarodor.hdm.common.UserPrefs;

public class ModifyPasswordActivity extends BaseActivity{
	
	private ProgressDialog progressDialog = null;
	private ImageView backImage ;
	public EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
	public Button confirmButton;
	public String userId;


	private void initViews() {
		setActionBarTitle("修改密码");
		backImage = (ImageView) findViewById(R.id.imageViewBack);
		showViews(backImage);

		oldPasswordEdit = (EditText) findViewById(R.id.editTextOldPassword);
        newPasswordEdit = (EditText) findViewById(R.id.editTextNewPassword);
        confirmPasswordEdit = (EditText) findViewById(R.id.editTextNewPasswordAgain);
		confirmButton = (Button) findViewById(R.id.comfirm);
		confirmButton.setOnClickListener(this);

	}

	private void submitPassword(){
		// Emptiness is checked before the match test, so the mismatch toast appears only when all
		// three fields hold text; the old password is tested only for emptiness.
		if (oldPasswordEdit.getText().toString().isEmpty()
				|| newPasswordEdit.getText().toString().isEmpty()
				|| confirmPasswordEdit.getText().toString().isEmpty()) {
			showToast("密码不能为空");
		} else {
			if (!newPasswordEdit.getText().toString().equals(confirmPasswordEdit.getText().toString())) {
				showToast("新密码两次不一致");
			} else {
				progressDialog = ProgressDialog.show(ModifyPasswordActivity.this, getString(R.string.app_name), "正在递交,请稍候！");
 				userId = UserPrefs.getString("userId", "");
			}
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

			case R.id.comfirm:
				submitPassword();
				break;
			default:
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		initViews();
	}

}
