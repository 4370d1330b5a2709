/*
 * Ticks a RegisterCodeActivity's resend countdown down by one, posts message 709 to its handler,
 * and cancels and clears its timer at zero.
 */
package com.syrovan.account;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final RegisterCodeActivity activity;
	
	CountdownTask(RegisterCodeActivity activity2) {
		this.activity = activity2;
	}
	
	@Override
	public final void run() {
		// 重新取得验证码的倒计时
		activity.countdown--;
		activity.observer.handler.sendEmptyMessage(709);

		if (activity.countdown == 0) {
			activity.timer.cancel();
			activity.timer = null;
		}
	}
}
