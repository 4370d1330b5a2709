/*
 * Thirty-second countdown, ticking once a second with no work per tick. On expiry it updates
 * LoginActivity's login state, closes the progress dialog, shows the timeout text and posts 401 to
 * the observer's message handler.
 */
package com.syrovan.home;

import android.os.CountDownTimer;
import android.util.Log;

import com.syrovan.client.R;

final class LoginTimeoutTimer extends CountDownTimer {

	final LoginActivity activity;
	
	
	public LoginTimeoutTimer(LoginActivity activityRef) {
		super(1000 * 30, 1000);
		activity = activityRef;
	}
	@Override
	public final void onFinish() {
    		LoginActivity.setLoginInProgress(activity);
    		activity.progressDialog.dismiss();
    		activity.errorText.setText(R.string.login_timeout);
    		activity.observer.messageHandler.sendEmptyMessage(401);
           	Log.d("Home", "connect server time out");
    	}

	@Override
	public final void onTick(long arg0) {
		
	}
	
}
