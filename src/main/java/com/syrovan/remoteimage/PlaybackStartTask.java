/*
 * Opens a local recording through the native layer and passes the outcome back to the activity's
 * fields and its playHandler queue. The returned handle is stored before the released check, so it
 * is kept even after release. The two branches then set the loading view, the readyToPlay and
 * playing flags and the play icon in opposite ways.
 */
package com.syrovan.remoteimage;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

/**
 * Opens local playback of filePath. On success it records the length, starts message 0 on
 * playHandler and sets playing. On failure it sets readyToPlay and later shows a toast.
 */
final class PlaybackStartTask implements Runnable {
    final RemoteDownloadedPlayActivity activity;

    PlaybackStartTask(RemoteDownloadedPlayActivity activity) { this.activity = activity;
    }
    
    public final void run() {
        HMDefines.LocalPlaybackRes playbackRes = new HMDefines.LocalPlaybackRes();
    	// startLocalPlayback fills playbackRes, whose recordLength becomes the duration; a handle
    	// of -1 is treated as a failed open.
    	activity.playHandle = DeviceController.getInstance().getJni().startLocalPlayback(activity.filePath, playbackRes);
        // A released activity gets no loading-view change, no receiver, no flag changes and no
        // toast.
        if (!activity.released) {
            if(activity.playHandle != -1){
                activity.playHandler.post(new HideContentOnStartTask(this));                
            	activity.registerInterruptReceiver();
                // The length is read from playbackRes only on success, because only a successful
                // open is used as having filled it.
                activity.duration = playbackRes.recordLength;
                activity.playHandler.sendEmptyMessage(0);
                activity.readyToPlay = false;
                activity.playing = true;
                activity.updatePlayIcon();
            }else{
            	activity.playHandler.post(new HideContentOnFailTask(this));
                activity.playHandle = -1;
                activity.readyToPlay = true;
                activity.playing = false;        
                activity.updatePlayIcon();
                if (!activity.released) {
                	// The failure toast comes one second later, after the loading view has already
                	// been hidden.
                	activity.playHandler.postDelayed(new ShowOpenFailTask(this), 1000L);
                }
            }
        }
    }    
}
