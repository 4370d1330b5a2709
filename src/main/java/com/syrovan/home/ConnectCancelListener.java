/*
 * When the user cancels the login progress dialog, stops the login through cancelLogin and then
 * dismisses the dialog, the same steps LoginCancelListener takes.
 */
package com.syrovan.home;

import android.content.DialogInterface;

final class ConnectCancelListener implements DialogInterface.OnCancelListener {
	final LoginActivity activity;
	
	ConnectCancelListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
      	activity.cancelLogin();
      	activity.progressDialog.dismiss();
      	
	}
}
