/*
 * Timer task for the registration code screen. Each run lowers the activity's countdown by one and
 * posts message 709 so the display refreshes. When the count reaches zero, it stops and clears its
 * own timer.
 */
package com.syrovan.account;

import java.util.TimerTask;

/**
 * 注册获取验证码界面倒计时
 */
final class RegisterCodeCountdownTask extends TimerTask {
	final RegisterCodeHandler handler;

	RegisterCodeCountdownTask(RegisterCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.activity.countdown = (handler.activity.countdown - 1);

		handler.activity.observer.handler
				.sendEmptyMessage(709);

		if (handler.activity.countdown == 0) {
			// 停止倒计时
			handler.activity.timer.cancel();
			handler.activity.timer = null;
		}
	}
}
