/*
 * Caches a sound row's name text and check icon so SoundListAdapter can reuse rows without looking
 * the views up again.
 */
package com.syrovan.push;

import android.widget.ImageView;
import android.widget.TextView;

final class SoundItemHolder {

	final SoundListAdapter adapter;

	SoundItemHolder(SoundListAdapter adapter) {
		this.adapter = adapter;
	}

	TextView nameText;
	ImageView checkIcon;
}
