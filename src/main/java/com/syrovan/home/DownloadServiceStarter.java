/*
 * Runnable that starts DownloadService with the isMain extra set to true, using the application
 * context rather than the stored activity.
 */
package com.syrovan.home;

import android.content.Intent;
import android.util.Log;

import com.syrovan.app.HomeApplication;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.upgrade.ServiceUtils;
import com.syrovan.utility.AppUtils;

final class DownloadServiceStarter implements Runnable{
	final LoginActivity activity;
	
	DownloadServiceStarter(LoginActivity activityRef){
		activity = activityRef;
	}
	@Override
	public final void run() {
        // With no network it only logs and returns, which leaves any running service alone.
        if(!AppUtils.isNetworkAvailable(HomeApplication.appContext))
        {
            Log.d("Home", "Network unavailable.");
            return;
        }
        
        final Intent dsa = new Intent(HomeApplication.appContext,DownloadService.class);
        dsa.putExtra("isMain", true);
        // A service that is already running is stopped and started again, so it always ends up
        // started with this intent.
        if(!ServiceUtils.isServiceRunning(HomeApplication.appContext,"com.syrovan.upgrade.DownloadService"))
        {
        	HomeApplication.appContext.startService(dsa);
        }
        else
        {
        	HomeApplication.appContext.stopService(dsa);
        	HomeApplication.appContext.startService(dsa);
        }
	}
}
