/*
 * Refreshes the image viewer: dismisses the confirm dialog, rebuilds the pager pages and sets the
 * buttons for the item now at the activity's position. A recording, which has a non-empty video
 * path, shows the play control and hides share. Otherwise play is hidden and share is shown only
 * for one app name, and left as it is for others.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.home2.DeviceController;

/***
 * 刷新当前展示界面状态
 */
final class RefreshStateTask implements Runnable {
    final DeleteImageListener outer;

    RefreshStateTask(DeleteImageListener outer) {
        this.outer = outer;
    }

    public final void run() {
        outer.parent.activity.confirmDialog.dismiss();
        outer.parent.activity.pagerAdapter.notifyDataSetChanged();
        // The isEmpty check keeps get from running on an empty list after the last image is
        // removed.
        if (!DeviceController.getInstance().getDataStore().imageItems.isEmpty() && !DeviceController.getInstance()
                .getDataStore().imageItems.get(outer.parent.activity.position).getVideoPath().equals("")) {
            outer.parent.activity.playControlButton.setVisibility(View.VISIBLE);
            outer.parent.activity.shareButton.setVisibility(View.GONE);
        } else {
            outer.parent.activity.playControlButton.setVisibility(View.GONE);
            if (DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
                outer.parent.activity.shareButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
