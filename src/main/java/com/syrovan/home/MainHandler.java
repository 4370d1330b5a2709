/*
 * Handles only message 318: it shows MainActivity's unread badge when the data store's
 * alarmUnreadCount is above zero. It never hides the badge, so a count of zero leaves the badge as
 * it was.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class MainHandler extends Handler {
	final MainActivity activity;
	
	MainHandler(MainActivity activityRef){
		super();
		activity = activityRef;
	}
	@Override
    public final void handleMessage(Message msg) {
        switch (msg.what)	{
	        case 318:	{
	        	
	          if(DeviceController.getInstance().getDataStore().alarmUnreadCount > 0){
	        	  activity.msgUnreadImage.setVisibility(View.VISIBLE);
	          }
	        }
	        break;          
	        default:
	      	 break;
        }
    }
}
