/*
 * When the login progress dialog is cancelled, stops the attempt through cancelLogin and then
 * dismisses that dialog.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class LoginCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity activity;
	
	LoginCancelListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
        activity.cancelLogin();
        activity.progressDialog.dismiss();
	}
}
