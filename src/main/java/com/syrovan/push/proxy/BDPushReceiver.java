/*
 * Receives callbacks from the push library and passes three of them to the PushHandler singleton.
 * Bind results go to handleBind, pass-through messages go to handlePassThrough, and unbind results
 * go to the static logUnbind. The tag callbacks and the notification-arrived and
 * notification-clicked callbacks do nothing. The Context argument is never forwarded, because
 * PushHandler always works through HomeApplication.appContext.
 */
package com.syrovan.push.proxy;

import android.content.Context;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.List;

public class BDPushReceiver extends FrontiaPushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId) {
		PushHandler.getInstance().handleBind(errorCode,appid,userId,channelId,requestId);
	}

	@Override
	public void onDelTags(Context context, int errorCode, List successTags, List failTags,
			String requestId) {

	}

	@Override
	public void onListTags(Context context, int errorCode, List tags, String requestId) {

	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		PushHandler.getInstance().handlePassThrough(message,customContentString);
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description,
			String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description,
			String customContentString) {

	}

	@Override
	public void onSetTags(Context context, int errorCode, List successTags, List failTags,
			String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		PushHandler.getInstance();
		PushHandler.logUnbind(errorCode,requestId);
	}

}
