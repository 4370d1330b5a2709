/*
 * Timer task for a retrieve-code screen. Each run lowers the activity's countdown by one and posts
 * message 709. At zero it cancels and clears the activity's timer.
 */
package com.syrovan.account;

import java.util.TimerTask;

/**
 * 找回密码界面倒计时
 */
final class RetrieveCodeCountdownTask extends TimerTask {
	final RetrieveCodeActivity activity;

	RetrieveCodeCountdownTask(RetrieveCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.countdown = (activity.countdown - 1);

		activity.observer.handler
				.sendEmptyMessage(709);

		if (activity.countdown == 0) {
			// 停止倒计时
			activity.timer.cancel();
			activity.timer = null;
		}
	}
}
