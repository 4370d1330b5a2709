/*
 * On finger release while video is open, restarts the idle countdown and, if talk is active, stops
 * it. Returning false leaves the touch unconsumed, so click and long-press handling still run.
 */
package com.syrovan.home;

import android.view.MotionEvent;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class PlayTouchListener implements View.OnTouchListener {
    final PlayActivity activity;

    PlayTouchListener(PlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP &&
            DeviceController.getInstance().getDataStore().getCurrentDevice().isVideoOpen) {
            activity.idleTimer.start();
            // talkPressed is set only when the long press found listening on. A talk begun with
            // listening off leaves audioMode 0, so case 511 keeps audio closed.
            if (DeviceController.getInstance()
                .getDataStore().getCurrentDevice().isTalking) {
            	// A talk begun by long press becomes audioMode 1, which message 511 checks before
            	// opening the audio again.
            	if(activity.talkPressed){
	            	activity.talkPressed = false;
	                activity.audioMode = 1;
            	}
                DeviceController.getInstance().stopTalkAsync();
            }
        }
        return false;
    }
}
