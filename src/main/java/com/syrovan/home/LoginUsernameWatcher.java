/*
 * Clears the login error text after every edit of the username field. Once DateUtils2.isBlank
 * reports the username as blank, it also empties the password field so no password stays behind an
 * emptied username.
 */
package com.syrovan.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.syrovan.utility.DateUtils2;

final class LoginUsernameWatcher implements TextWatcher {
	final LoginActivity activity;
	
	LoginUsernameWatcher(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void afterTextChanged(Editable s) {
		activity.errorText.setText("");
		if (DateUtils2.isBlank(activity.usernameInput.getText().toString()))
			activity.passwordInput.setText("");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}
}
