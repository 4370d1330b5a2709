/*
 * Per-second task started by RetrieveCodeHandler. Through the handler it decrements the activity's
 * countdown and posts 709 to refresh the display. It cancels and then nulls the timer when the
 * count reaches zero.
 */
package com.syrovan.account;

import java.util.TimerTask;

/**
 * 设置新密码界面倒计时
 */
final class RetrieveCodeHandlerCountdownTask extends TimerTask {
	final RetrieveCodeHandler handler;

	RetrieveCodeHandlerCountdownTask(RetrieveCodeHandler handler) {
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
