/*
 * Click listener for the close button on the floating push view: it cancels the pending
 * auto-dismiss, removes the view at once and resets the stored unread count to zero.
 */
package com.syrovan.push.proxy;

import android.view.View;

final class PushCloseListener implements View.OnClickListener{
	
	final PushHandler owner;
	
	PushCloseListener(PushHandler owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.handler!=null){
			owner.handler.removeMessages(101);
		}
		owner.windowManager.removeViewImmediate(owner.pushView);
		PushHandler.setUnreadCount(0);
	}
	
}
