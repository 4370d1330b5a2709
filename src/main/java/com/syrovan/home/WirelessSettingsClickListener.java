/*
 * Opens the system wireless settings screen and then closes LoginActivity's confirmDialog, so the
 * dialog is gone when the user returns.
 */
package com.syrovan.home;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class WirelessSettingsClickListener  implements View.OnClickListener {
	final LoginActivity activity;
	
	WirelessSettingsClickListener(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		activity.confirmDialog.dismiss();
		
	}
}
