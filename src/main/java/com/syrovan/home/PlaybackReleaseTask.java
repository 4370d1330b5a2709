/*
 * Shuts down the playback thread: it quits the looper behind playbackHandler, which discards its
 * pending messages, then interrupts handlerThread.
 */
package com.syrovan.home;

final class PlaybackReleaseTask implements Runnable {
    final PlayBackActivity activity;

    PlaybackReleaseTask(PlayBackActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playbackHandler.getLooper().quit();
        activity.handlerThread.interrupt();
    }
}
