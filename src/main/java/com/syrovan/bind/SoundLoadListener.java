/*
 * Plays the send_audio clip once when the pool reports loading done, using the id captured in
 * onCreate, then enables the restart button that onCreate had disabled.
 */
package com.syrovan.bind;

import android.media.SoundPool;

import com.syrovan.client.R;

/** 声音资源加载到内存后开始播放，并使能重新发送按钮 */
final class SoundLoadListener implements SoundPool.OnLoadCompleteListener
{
	final BindByAudioActivity activity;
	final int soundId;

	SoundLoadListener(BindByAudioActivity activity,int soundId)
	{
		this.activity = activity;
		this.soundId = soundId;
	}

	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status)
	{
		activity.soundPool.play(soundId, 50, 100, 1, 0, 1);
		activity.restartButton.setEnabled(true);
		activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
	}
}
