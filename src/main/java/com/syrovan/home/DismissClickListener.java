/*
 * Closes LoginActivity's confirmDialog when its button is tapped, with no other effect.
 */
package com.syrovan.home;

import android.view.View;

final class DismissClickListener  implements View.OnClickListener {
	final LoginActivity activity;
	
	DismissClickListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onClick(View v) {
		activity.confirmDialog.dismiss();
		
	}
}
