/*
 * Dispatches MessageFragment messages by their what code. Codes 318, 317, 428 and 328 update the
 * badge, the list, the dialog or the read state, and any other code is ignored.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class AlarmMessageHandler extends Handler {

	AlarmMessageHandler(MessageFragment messagefragment)
	{
		super();
		owner = messagefragment;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what) {
        case 318: // 未读数更新
            this.owner.updateUnreadBadge();
            return;
        case 317: // 告警列表更新
            this.owner.updateUnreadBadge();
            this.owner.alarmAdapter.notifyDataSetChanged();
            return;
        case 428:
            this.owner.loadingDialog.dismiss();
            return;
        case 328: // 告警消息全部已读
            DeviceController.getInstance().getDataStore().alarmUnreadCount = 0;
            // The shared count is set to 0 and every loaded alarm to state 2, the value the
            // adapter shows as read. This way the list and the badge agree once the posted refresh
            // runs.
            for (Object item : this.owner.alarmItems) {
                ((HMDefines.AlarmHistoryInfo) item).state = 2;
            }
            // The view refresh is posted as a separate message on the page's message handler instead of
            // running here.
            this.owner.observer.messageHandler.post(new AlarmMessageUpdateTask(this));
            return;
        default:
            return;
        }
	}

    final MessageFragment owner;
}
