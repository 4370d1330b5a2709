/*
 * Deletes the SD record at imagePos. Dialog dismissal and preview hiding are posted to the
 * activity handler, any playback is reset, and an empty list just closes the viewer. Files ending
 * in hmv are deleted through the native interface and kept on failure. Other files are sent as
 * command 2054 and dropped from the list at once. After a removal, RefreshSdAfterDeleteRunnable is
 * posted to redraw.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.command.CommandSender;
import com.syrovan.home2.DeviceController;

final class SdDeleteConfirmClickListener implements android.view.View.OnClickListener
{
	final SdDeleteClickListener parent;

	SdDeleteConfirmClickListener(SdDeleteClickListener parent) {
		this.parent = parent;
	}

	public final void onClick(View paramView) {
		this.parent.activity.handler.post(new DismissDeleteDialogRunnable(this));
		if (this.parent.activity.playing) {
			this.parent.activity.resetPlayState();
			// Pending messages with what 0 are cleared from the handler along with the play state.
			this.parent.activity.handler.removeMessages(0);
			this.parent.activity.playing = false;
		}
		if (DeviceController.getInstance().getDataStore().downloadRecords.isEmpty()) {
			this.parent.activity.setResult(Activity.RESULT_OK);
			this.parent.activity.finish();
		} else {
			this.parent.activity.handler.post(new HideSdPlaybackRunnable(this));
			DownloadRecord record = DeviceController.getInstance().getDataStore().downloadRecords.get(this.parent.activity.imagePos);
			int result = 0;
			if (record.fileName.endsWith("hmv")) {
				HMDefines.RemotePlaybackParm fileparm = new HMDefines.RemotePlaybackParm();
				fileparm.channel = 0;
				fileparm.fileName = record.fileName;
				new Thread().start();
				result = DeviceController.getInstance().getJni().deleteSDRecordFile(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, fileparm);
				if (result != 0) {
					Toast.makeText(this.parent.activity, "删除失败", Toast.LENGTH_SHORT).show();
					// On a non-zero result, the record stays in downloadRecords and no refresh is
					// posted.
					return;
				}
				// Removed before the refresh is posted, so RefreshSdAfterDeleteRunnable sees the
				// shortened list.
				DeviceController.getInstance().getDataStore().downloadRecords.remove(this.parent.activity.imagePos);
			} else {
				CommandSender.sendFileCommand(DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle, 2054, record.state,record.fileName);
				DeviceController.getInstance().getDataStore().downloadRecords.remove(this.parent.activity.imagePos);
			}

			this.parent.activity.handler.post(new RefreshSdAfterDeleteRunnable(this));
		}
	}
}
