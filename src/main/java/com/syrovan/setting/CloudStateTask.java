/*
 * Runs off the UI thread. It picks one of three CloudWebService calls from the requested switch
 * position and the current cloudState, stores the resulting state, dismisses progress and
 * refreshes the status UI.
 */
package com.syrovan.setting;

import com.syrovan.soap.CloudWebService;

// Switches cloud storage state based on target and posts to UI
final class CloudStateTask implements Runnable {
	CloudStateTask(CloudStateListener l, boolean target) {
		listener = l;
		cloudOn = target;
	}

	@Override
	public final void run() {
		if (cloudOn) {
			// Example: switching on from state 1 or 4 calls openCloudStorage; a result of 1 gives
			// state 2, and anything else gives 1.
			if (listener.activity.cloudState == 1 || listener.activity.cloudState == 4) {
				int result = CloudWebService.openCloudStorage();
				listener.activity.cloudState = result == 1 ? 2 : 1;
			} else {
				int result = CloudWebService.activateCloudStorage();
				listener.activity.cloudState = result == 1 ? 2 : 5;
			}
		} else {
			// When switching off, a result of 1 gives state 5; otherwise the state is set back to
			// 2.
			int result = CloudWebService.suspendCloudStorage();
			listener.activity.cloudState = result == 1 ? 5 : 2;
		}
		listener.activity.observer.handler.post(new CloudStateRefreshTask(this));
		StorageCloudActivity.updateCloudStatus(listener.activity, listener.activity.cloudState);
	}

	final CloudStateListener listener;
	final boolean cloudOn;
}
