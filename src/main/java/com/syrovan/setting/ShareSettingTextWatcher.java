/*
 * Keeps a remaining-character counter for the share-setting text. After each edit it shows 100
 * minus the text length, and it turns the counter red once the edit field exceeds 100 characters,
 * black otherwise.
 */
package com.syrovan.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrovan.client.R;

final class ShareSettingTextWatcher implements TextWatcher {
	final ShareSettingActivity activity;
	private CharSequence lastText;

	ShareSettingTextWatcher(ShareSettingActivity activity) {
		super();
		this.activity = activity;
		lastText = null;
	}

	public final void afterTextChanged(Editable s) {
		// The count can drop below zero; for example, 103 characters displays -3, and the red
		// color marks it as over the limit.
		int remainCount = 100 - s.length();
		activity.wordCountText.setText(String.valueOf(remainCount));
		if (activity.contentEdit.length() > 100) {
			activity.wordCountText.setTextColor(activity.getResources().getColor(R.color.red));
		} else {
			activity.wordCountText.setTextColor(activity.getResources().getColor(R.color.black));
		}
	}

	public final void beforeTextChanged(CharSequence lastText, int start, int count, int after) {
		this.lastText = lastText;
	}

	public final void onTextChanged(CharSequence currentText, int start, int before, int count) {

	}

}
