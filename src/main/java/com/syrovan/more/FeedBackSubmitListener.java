/*
 * Validates the feedback form on click and, when every check passes, sends it through
 * DeviceController.feedbackAsync. Checks run in a fixed order; the first failure shows a toast and
 * returns, so nothing is sent and no dialog appears.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.RegexValidator;

final class FeedBackSubmitListener implements View.OnClickListener {
	final FeedBackActivity activity;

	FeedBackSubmitListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The trimmed values are stored on the activity and are exactly what feedbackAsync sends.
		activity.contentText = activity.contentEdit.getText().toString().trim();
		activity.mobileText = activity.mobileEdit.getText().toString().trim();
		activity.qqText = activity.qqEdit.getText().toString().trim();

		// 意见反馈内容为空时，提示用户“请输入意见内容”
		if (activity.contentText.equals("")) {
			FeedBackActivity.showToast(activity,
					activity.getResources().getString(R.string.feedback_content_hint));
			return;
		}

		// 意见手机号为空时，提示用户“填写手机号码”
		if (activity.mobileText.equals("")) {
			FeedBackActivity.showToast(activity,
					activity.getResources().getString(R.string.feedback_hint_mobile));
			return;
		}

		// 判断用户输入的手机号是否合法
		if (!RegexValidator.isValidPhone(activity.mobileText)) {
			FeedBackActivity.showToast(activity,
					activity.getResources().getString(R.string.feedback_mobile_invalid));
			return;
		}

		// 判断用户输入QQ号是否合法
		if ((!activity.qqText.equals("") && !RegexValidator
				.isNumeric(activity.qqText))) {
			FeedBackActivity.showToast(activity,
					activity.getResources().getString(R.string.feedback_qq_invalid));
			return;
		}

		// 意见反馈内容超长时，提示报错
		if (activity.contentEdit.length() > activity.maxLength) {
			FeedBackActivity.showToast(activity,
					activity.getResources().getString(R.string.feedback_content_too_much));
			return;
		}

		// The network check comes last, so input errors are reported even while offline.
		if (!AppUtils.isNetworkAvailable(activity)) {
			FeedBackActivity.showToast(
					activity,activity.getResources().getString(R.string.feedback_commit_fail));
			return;
		}

		// 调用后台的add意见反馈
		DeviceController.getInstance().feedbackAsync(activity.contentText,
				activity.mobileText, activity.qqText);
		// Stays up until FeedBackHandler handles result code 322 or 422.
		activity.loadingDialog.show();
	}

}
