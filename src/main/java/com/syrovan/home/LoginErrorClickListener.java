/*
 * Dismisses LoginActivity's confirmDialog when tapped, the same as DismissClickListener.
 */
package com.syrovan.home;

import android.view.View;

final class LoginErrorClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginErrorClickListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
		
	}
}
