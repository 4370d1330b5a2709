package com.syrovan.remoteimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Ends the viewer on interruptions. A ringing call and the home key finish it at once.
 * Connectivity changes are ignored.
 */
public class RemoteImgSDShowActivity$InterruptPlayReceiver extends BroadcastReceiver {
	final RemoteImgSDShowActivity activity;
	String reasonKey;
	String homeKeyValue;

	public RemoteImgSDShowActivity$InterruptPlayReceiver(RemoteImgSDShowActivity RemoteImgSdShowactivity) {
		super();
		this.reasonKey = "reason";
		this.homeKeyValue = "homekey";
		activity=RemoteImgSdShowactivity;
	}

	public void onReceive(Context context, Intent intent) {
		String s = intent.getAction();
		if (s.equals("android.intent.action.PHONE_STATE")) {
			if (((TelephonyManager) context.getSystemService("phone")).getCallState() == TelephonyManager.CALL_STATE_RINGING){
				Log.i("Home", "Incoming call.");
				activity.finish();
				return;
		    }
		} else if (s.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			// The home key arrives as system-dialog close with reason "homekey". Other reasons do
			// nothing.
			String s1 = intent.getStringExtra(reasonKey);
			if (s1 != null && s1.equals(homeKeyValue)) {
				activity.finish();
				return;
			}
		} else if (!s.equals("android.net.conn.CONNECTIVITY_CHANGE")){
			activity.handler.postDelayed(new FinishInterruptTask(this), 1000);
		}
	}

}
