/*
 * Handles the record button. While recording, a tap stops it. Otherwise the tap sets a
 * still-capture path and hands CaptureSaveTask the same base name, so the still and the recording
 * after it share that name. Double clicks are ignored, and so are taps while video is closed.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.TaskExecutor;

final class RecordClickListener implements View.OnClickListener {
    final PlayActivity activity;

    RecordClickListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isDoubleClick()) {
            return;
        }

        if (!DeviceController.getInstance()
            .getDataStore().getCurrentDevice().isVideoOpen) {
            return;
        }
        // Restarts the idle countdown.
        activity.idleTimer.start();
        // While recording, a tap stops the recording. Otherwise a still frame is saved on the
        // thread pool.
        if (DeviceController.getInstance()
            .getDataStore().getCurrentDevice().isLocalRecording) {
            DeviceController.getInstance().stopLocalRecordAsync();
        } else {
            // Built once so both file paths use the same timestamp. Unlike in
            // CaptureClickListener, the name starts with an underscore.
            StringBuilder sb = new StringBuilder();
            sb.append("_")
                .append(DeviceController.getInstance().getNodeName(activity.nodeId))
                .append(AppUtils.getTimestampString());

            activity.capturePath = AppUtils.getMediaFilePath(2,
                                                             sb.toString(), activity);

            TaskExecutor.getInstance().execute(new CaptureSaveTask(this, sb.toString()));
        }
    }
}
