package com.syrovan.setting;

import android.widget.Toast;

import com.syrovan.home2.DeviceController;

//Starts the firmware upgrade and posts the success update or shows a failure toast
final class FirmwareUpgradeTask implements Runnable {
	FirmwareUpgradeTask(FirmwareUpdateClickListener l) {
		listener = l;
	}

	@Override
	public final void run() {
		// Blocking call on the pool thread; the dialog and the toast are handled on the UI thread.
		final int result = DeviceController.getInstance().startUpgradeDevice();
		listener.activity.runOnUiThread(new Runnable() {
			public void run() {
				listener.activity.progressHelper.dismiss();
				// Result 0 posts the layout switch to the observer handler; any other result shows a
				// toast.
				if (result == 0) {
					listener.activity.observer.handler.post(new FirmwareUpgradeDoneTask(FirmwareUpgradeTask.this));
				} else {
					Toast.makeText(listener.activity, "\u5347\u7ea7\u5931\u8d25", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	final FirmwareUpdateClickListener listener;
}
