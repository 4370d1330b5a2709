/*
 * Stores the update check result in the device controller's session when the status is 0; any
 * other status is ignored.
 */
package com.syrovan.app;

import com.syrovan.home2.DeviceController;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

final class UpdateResponseListener implements UmengUpdateListener {
	final HomeApplication application;

	UpdateResponseListener(HomeApplication application) {
		this.application = application;
	}

	@Override
	public final void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0: // has update
			// Overwrites any response stored earlier; other statuses leave it unchanged.
			DeviceController.getInstance().getDataStore().session.updateResponse = updateInfo;
			break;
		default:
			break;
		}
	}

}
