/*
 * Crash callback that InitSdkTask registers after a successful SDK init. When the native layer
 * reports a crash, it starts NativeCrashActivity with this process's PID as the "PID" extra and
 * then exits the app through ActivityNavigator.
 */
package com.syrovan.home2;

import android.content.Intent;
import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.app.ActivityNavigator;
import com.syrovan.app.HomeApplication;
import com.syrovan.utility.NativeCrashActivity;

final class NativeCrashHandler implements HMCallback.NativeCrashCallback {
	final InitSdkTask initTask;
	NativeCrashHandler(InitSdkTask task) {
		this.initTask = task;
	}

	@Override
	public void onNativeCrash() {
		Log.e("Home", "onNativeCrash.");
		Intent  info = new Intent(HomeApplication.appContext, NativeCrashActivity.class);
		info.putExtra("PID", android.os.Process.myPid());
		// Android requires this flag when an activity is started from the application context
		// rather than from an activity.
		info.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		HomeApplication.appContext.startActivity(info);		
		ActivityNavigator.exitApp();
	}
}
