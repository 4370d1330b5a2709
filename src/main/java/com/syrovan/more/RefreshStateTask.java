package com.syrovan.more;

import com.syrovan.headergridview.ImageItem;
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
        // Recordings (non-empty video path) get the play control and lose sharing. Pictures hide
        // play and show share only for the account type compared below.
        if (!DeviceController.getInstance().getDataStore().imageItems.isEmpty() && !((ImageItem)DeviceController.getInstance()
                .getDataStore().imageItems.get(outer.parent.activity.position)).getVideoPath().equals("")) {
            outer.parent.activity.playControlButton.setVisibility(0);
            outer.parent.activity.shareButton.setVisibility(8);
        } else {
            outer.parent.activity.playControlButton.setVisibility(8);
            if (DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
                outer.parent.activity.shareButton.setVisibility(0);
            }
        }
    }
}
