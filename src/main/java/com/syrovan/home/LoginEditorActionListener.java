/*
 * Lets the keyboard's Done action submit the login form.
 */
package com.syrovan.home;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;
	
	LoginEditorActionListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        	// Only IME_ACTION_DONE is handled: it hides the soft keyboard with the password
        	// field's window token, calls attemptLogin and returns true to consume the action. Any
        	// other action returns false so the platform's default handling runs.
        	if (actionId == EditorInfo.IME_ACTION_DONE) {
        		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.passwordInput.getWindowToken(), 0);
        		activity.attemptLogin();
          	return true;
        	}
        	return false;
	}
}
