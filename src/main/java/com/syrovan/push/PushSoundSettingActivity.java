/*
 * Screen that lists push sounds. SoundListAdapter both draws the rows and handles clicks, saving
 * and previewing the tapped sound through PushSoundPlayer. onDestroy stops any preview still
 * playing, so sound does not continue after the screen closes.
 */
package com.syrovan.push;

import android.os.Bundle;
import android.widget.ListView;

import com.syrovan.client.R;
import com.syrovan.utility.HMActivity;

/**
 * 通知铃声设置页
 * 
 * 
 */
public class PushSoundSettingActivity extends HMActivity {

	private SoundListAdapter adapter;
	ListView soundList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_push_music_setting);

		findViewById(R.id.push_back).setOnClickListener(new SoundSettingBackListener(this));

		soundList = (ListView) findViewById(R.id.lv_push_sound);
		adapter = new SoundListAdapter(this);
		// The adapter is also the click listener, so it can redraw the rows right after a choice.
		soundList.setOnItemClickListener(adapter);
		soundList.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		PushSoundPlayer.getInstance().stopPreview();
		super.onDestroy();
	}

	@Override
	public final String getPageName() {
		return "报警声音";
	}

	@Override
	public final void initView() {
	}

}
