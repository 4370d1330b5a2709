/*
 * Redraws the alarm page after every alarm has been marked read. It refreshes the list and the
 * badge, hides the unread button and the activity's unread mark, and dismisses the loading dialog.
 */
package com.syrovan.home;

import android.view.View;

final class AlarmMessageUpdateTask implements Runnable {
    final AlarmMessageHandler handler;

    AlarmMessageUpdateTask(AlarmMessageHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        this.handler.owner.alarmAdapter.notifyDataSetChanged();
        this.handler.owner.updateUnreadBadge();
        this.handler.owner.unreadButton.setVisibility(View.GONE);
        // getActivity() returns null once the fragment is detached. In that case the activity's
        // mark is skipped, while the other steps still run.
        if (this.handler.owner.getActivity() != null) {
            ((MainActivity) this.handler.owner.getActivity()).msgUnreadImage.setVisibility(View.INVISIBLE);
        }
        this.handler.owner.loadingDialog.dismiss();
    }
}
