/*
 * Handles the outcome of a feedback submission: 322 marks it submitted, dismisses the loading
 * dialog, finishes the screen and toasts success; 422 dismisses the dialog and toasts a server
 * error, keeping the screen open for another try.
 */
package com.syrovan.more;

import android.os.Handler;
import android.os.Message;

import com.syrovan.client.R;

final class FeedBackHandler extends Handler {
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 322: // 提交反馈成功
			activity.setSubmitted();

			activity.loadingDialog.dismiss();
			activity.finish();
			FeedBackActivity.showToast(
					activity,activity.getResources().getString(R.string.feedback_commit_ok));
			break;
		case 422: // 提交反馈失败
			activity.loadingDialog.dismiss();
			FeedBackActivity.showToast(
					activity,activity.getResources().getString(R.string.feedback_server_error));
			break;
		default:
			break;
		}
	}

}
