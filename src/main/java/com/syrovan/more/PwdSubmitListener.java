/*
 * Validates the password form on click and, once every check passes, calls
 * DeviceController.modifyPasswordAsync and shows the loading dialog that PwdChangeHandler
 * dismisses. The first failing check writes its message to errorPrompt and returns.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.RegexValidator;

final class PwdSubmitListener implements View.OnClickListener {
	final ModifyPwdActivity activity;

	PwdSubmitListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.errorPrompt.setText(""); // 将错误提示信息置空初始化

		// All three inputs are trimmed, so " abc" and "abc" compare as equal in the checks below.
		final String oldPwd = activity.oldPwdInput.getText().toString().trim();
		final String newPwd = activity.newPwdInput.getText().toString().trim();
		final String confirmNewPwd = activity.confirmPwdInput.getText().toString().trim();

		if (oldPwd.equals("")) { // 原密码输入为空时，提示用户
			activity.errorPrompt.setText(R.string.modify_old_pwd_hint);
			return;
		}

		if (newPwd.equals("")) { // 新密码输入为空时，提示用户
			activity.errorPrompt.setText(R.string.modify_new_pwd_hint);
			return;
		}

		if (!RegexValidator.isValidPassword(newPwd)) {
			// 新密码不合法时，提示用户
			activity.errorPrompt.setText(R.string.modify_invalid_pwd);
			return;
		}

		// Runs only after the new password passes isValidPassword, so an invalid new password
		// reports that message instead.
		if (oldPwd.equals(newPwd)) {
			// 若新密码与原密码相同，提示用户
			activity.errorPrompt.setText(R.string.modify_pwd_not_same);
			return;
		}

		// An empty confirmation reuses the new-password hint rather than a message of its own.
		if (confirmNewPwd.equals("")) {
			// 新密码确认为空时，提示用户
			activity.errorPrompt.setText(R.string.modify_new_pwd_hint);
			return;
		}

		if (!newPwd.equals(confirmNewPwd)) {
			// 两次输入的新密码不相同时，提示用户
			activity.errorPrompt.setText(R.string.modify_pwd_old_new_not_same);
			return;
		}

		// 调用后台接口修改密码
		DeviceController.getInstance().modifyPasswordAsync(oldPwd, newPwd);
		activity.loadingDialog.show();
	}
}
