/*
 * Settings screen with a push on/off toggle and a row that opens the sound picker. onCreate shows
 * the toggle state and the sound row's visibility from the saved flag, and only then attaches
 * PushSwitchListener. onResume refreshes the selected sound name, so a choice made in
 * PushSoundSettingActivity appears on return.
 */
package com.syrovan.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.utility.HMActivity;

/**
 * 设置页推送开关页面
 * 
 * 
 */
public class PushSettingActivity extends HMActivity {

	private TextView soundSelectText;
	private HMToggleButton toggleButton;
	/**
	 * Package-visible so PushSwitchListener can show or hide the row as the toggle changes.
	 */
	View soundLayout;

	@Override
	public final String getPageName() {
		return "推送设置";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_push_setting);

		soundLayout = findViewById(R.id.rl_push_sound);
		findViewById(R.id.push_back).setOnClickListener(new BackClickListener(this));
		soundLayout.setOnClickListener(new SoundSettingClickListener(this));

		toggleButton = (HMToggleButton) findViewById(R.id.push_switch_button);
		if (PushManager2.isPushEnabled()) {
			toggleButton.turnOn();
			soundLayout.setVisibility(View.VISIBLE);
		} else {
			toggleButton.turnOff();
			soundLayout.setVisibility(View.GONE);
		}

		toggleButton.setOnToggleListener(new PushSwitchListener(this));
		// Assigned here and first read in onResume, which always runs after onCreate.
		soundSelectText = (TextView) findViewById(R.id.tv_push_sound_select);
	}

	@Override
	public void onResume() {
		soundSelectText.setText(PushSoundPlayer.getInstance().getSelectedName());
		super.onResume();
	}

	@Override
	public final void initView() {
	}
}
