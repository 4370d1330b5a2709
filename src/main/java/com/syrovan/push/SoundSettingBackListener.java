/*
 * Finishes PushSoundSettingActivity when its title-bar back button is clicked, which leads to its
 * onDestroy stopping any preview.
 */
package com.syrovan.push;

import android.view.View;

/**
 * 推送声音设置页的标题栏返回键监听器
 * 
 */
final class SoundSettingBackListener implements View.OnClickListener {

	final PushSoundSettingActivity activity;

	SoundSettingBackListener(PushSoundSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
