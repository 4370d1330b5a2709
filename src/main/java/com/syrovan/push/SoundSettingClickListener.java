/*
 * Opens PushSoundSettingActivity from the sound row of PushSettingActivity; on return,
 * PushSettingActivity.onResume shows the newly chosen sound name.
 */
package com.syrovan.push;

import android.content.Intent;
import android.view.View;

/**
 * 推送声音设置项点击监听器
 * 
 */
final class SoundSettingClickListener implements View.OnClickListener {

	final PushSettingActivity activity;

	SoundSettingClickListener(PushSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, PushSoundSettingActivity.class));
	}

}
