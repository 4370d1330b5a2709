/*
 * Counts down 25 seconds in 1-second ticks that do nothing; when it finishes it changes the audio
 * page's fields and restart button directly, so the page cancels it in its success, push-click and
 * onDestroy paths.
 */
package com.syrovan.bind;

import android.os.CountDownTimer;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

/** 25秒超时后停止音频绑定，并允许点击重新发送 */
final class BindTimeoutTimer extends CountDownTimer
{
	final BindByAudioActivity activity;

	BindTimeoutTimer(BindByAudioActivity activity)
	{
		super(25000, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish()
	{

		//当前正在进行绑定
		if(activity.bindPending == true)
		{
			activity.bindPending = false;
			DeviceController.getInstance().stopBindByAudio();
		}

		activity.restartButton.setEnabled(true);
		activity.restartButton.setText("再试一次");
		activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
	}

	@Override
	public final void onTick(long millisUntilFinished)
	{

	}
}
