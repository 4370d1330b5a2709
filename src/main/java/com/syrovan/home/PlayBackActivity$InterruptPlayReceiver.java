package com.syrovan.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * A ringing call or the Home key finishes the activity, and a connectivity change only rechecks
 * the network. Any other registered action stops playback and queues FinishReceiverRunnable one
 * second later.
 */
public class PlayBackActivity$InterruptPlayReceiver extends BroadcastReceiver {
    final PlayBackActivity activity;
    String reasonKey = "reason";
    String homeKeyValue = "homekey";

    public PlayBackActivity$InterruptPlayReceiver(PlayBackActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        {
            TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int callState = phoneMgr.getCallState();
            if (callState == TelephonyManager.CALL_STATE_RINGING)
            {
                Log.i("Home", "Incoming call.");
                activity.finish();
            }
        } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            String reason = intent.getStringExtra(reasonKey);
            if (reason != null)
            {
                // Other close-dialog reasons are ignored.
                if (reason.equals(homeKeyValue))
                {
                    activity.finish();
                }
            }
        } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            PlayBackActivity.onNetworkChanged(activity);
        }else {
            activity.stopPlayback();
            activity.workHandler.postDelayed(new FinishReceiverRunnable(this), 1000);
        }

    }
}
