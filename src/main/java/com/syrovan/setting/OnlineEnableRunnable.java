/*
 * After a successful login, closes the progress dialog and enables the four switch buttons, then
 * draws their states.
 */
package com.syrovan.setting;

final class OnlineEnableRunnable implements Runnable {
    final LoginCheckRunnable parent;

    OnlineEnableRunnable(LoginCheckRunnable loginCheckRunnable) {
        this.parent = loginCheckRunnable;
    }

    @Override
    public final void run() {
        this.parent.activity.progressDialog.dismiss();
        this.parent.activity.alarmSwitchButton.setEnabled(true);
        this.parent.activity.motionDetectionButton.setEnabled(true);
        this.parent.activity.infraredDetectorButton.setEnabled(true);
        this.parent.activity.alarmSoundButton.setEnabled(true);
        // Runs after the buttons are enabled, so the redrawn states belong to usable controls.
        this.parent.activity.showSwitchStates();
    }
}
