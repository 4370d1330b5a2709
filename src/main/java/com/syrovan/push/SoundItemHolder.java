package com.syrovan.push;

import android.widget.ImageView;
import android.widget.TextView;

final class SoundItemHolder {

	final SoundListAdapter adapter;

	private SoundItemHolder(SoundListAdapter adapter) {
		this.adapter = adapter;
	}

	SoundItemHolder(SoundListAdapter adapter, byte b) {
		this(adapter);
	}

	TextView nameText;
	ImageView checkIcon;
}
