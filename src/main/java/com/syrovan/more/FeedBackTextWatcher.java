/*
 * Keeps the feedback form's remaining-character counter in step with the content editor and saves
 * a draft after every edit.
 */
package com.syrovan.more;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本输入框的监视器类
 */
final class FeedBackTextWatcher implements TextWatcher {
	final FeedBackActivity activity;
	private CharSequence lastText;

	FeedBackTextWatcher(FeedBackActivity activity) {
		this.activity = activity;
		lastText = null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int curLength = s.length();

		// Goes negative once the text exceeds maxLength; with maxLength 200 and 205 characters
		// typed, the counter shows -5.
		activity.remainingCount = activity.maxLength - curLength;
		activity.countText.setText(new StringBuilder()
				.append(activity.remainingCount).toString());

		activity.saveDraft();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastText = s;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
