/*
 * Starts an asynchronous snapshot when the capture button is tapped while video is open. The file
 * is named from the node name plus a timestamp, and its path is stored on the activity.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class CaptureClickListener implements View.OnClickListener {
    final PlayActivity activity;

    CaptureClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isDoubleClick()) {
            return;
        }

        // A capture already in flight blocks new ones until PlayMessageHandler clears capturing in
        // case 519 or 619.
        if (!DeviceController.getInstance()
            .getDataStore().getCurrentDevice().isVideoOpen || activity.capturing) {
            return;
        }
        
        // Restarts the idle countdown so the controls stay up.
        activity.idleTimer.start();
        
        StringBuilder sb = new StringBuilder();
        sb.append(DeviceController.getInstance().getNodeName(activity.nodeId))
            .append(AppUtils.getTimestampString());
        activity.capturePath = AppUtils.getMediaFilePath(2, sb.toString(), activity);

        DeviceController.getInstance().captureAsync(activity.capturePath);
        // capturing is set after captureAsync has been requested.
        activity.capturing = true;
    }
}
