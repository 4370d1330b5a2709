/*
 * Sends message 704 about once a second while the current device is recording locally;
 * PlayUiHandler uses 704 to redraw the record time.
 */
package com.syrovan.home;

import com.syrovan.home2.DeviceController;

final class PlayClockThread extends Thread {
    final PlayActivity activity;

    PlayClockThread(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (DeviceController.getInstance().getDataStore().getCurrentDevice().isLocalRecording) {
            activity.observer.handler.sendEmptyMessage(704);
            try {
                // An interrupt only shortens one sleep. The loop ends only when isLocalRecording
                // turns false.
                sleep(1000L);
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }
}
