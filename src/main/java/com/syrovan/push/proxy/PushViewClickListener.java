/*
 * Click listener for the body of the floating push view: it does what the close button does
 * (cancel the auto-dismiss, remove the view, reset the unread count) and then broadcasts
 * NOTIFICATION_CLICK, the same action the system notification sends.
 */
package com.syrovan.push.proxy;

import android.content.Intent;
import android.view.View;

import com.syrovan.app.HomeApplication;

final class PushViewClickListener implements View.OnClickListener{
	
	final PushHandler owner;
	
	PushViewClickListener(PushHandler owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if(owner.handler!=null){
			owner.handler.removeMessages(101);
		}
		owner.windowManager.removeViewImmediate(owner.pushView);
		PushHandler.setUnreadCount(0);
		HomeApplication.appContext.sendBroadcast(new Intent("com.syrovan.push.action.NOTIFICATION_CLICK"));
	}
	
}
