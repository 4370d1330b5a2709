/*
 * Handles list-loading messages for MessageFragment. Codes 733 and 734 attach the alarm or the
 * system adapter to its list and hide the progress bar, 317 refreshes the badge and the alarm
 * list, and any other code is ignored.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ListRefreshHandler extends Handler
{
    ListRefreshHandler(MessageFragment messagefragment)
    {
        super();
        owner = messagefragment;
    }

    public final void handleMessage(Message message)
    {
        switch (message.what) {
            case 733: // 告警列表加载完成
                // Setting the adapter here starts the first bind of the alarm rows from
                // alarmItems.
                this.owner.alarmList.setAdapter(this.owner.alarmAdapter);
                this.owner.progressBar.setVisibility(View.GONE);
                return;
            case 317: // 告警列表更新
                this.owner.updateUnreadBadge();
                this.owner.alarmAdapter.notifyDataSetChanged();
                return;
            case 734: // 系统消息列表加载完成
                this.owner.systemList.setAdapter(this.owner.systemAdapter);
                this.owner.progressBar.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    final MessageFragment owner;
}
