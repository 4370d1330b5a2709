/*
 * Deletes the image the viewer is showing once the user confirms. It stops playback, then reads
 * the picture and recording paths of the item at the viewer's position from the shared image list
 * and deletes both files. It then posts UI steps to the viewer's handler in order: restore the
 * pager, remove the item only if the picture was deleted, and refresh state.
 */
package com.syrovan.more;

import android.app.Activity;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;

final class DeleteImageListener implements android.view.View.OnClickListener {

	final ConfirmDialogListener parent;

	DeleteImageListener(final ConfirmDialogListener parent)
	{
		this.parent = parent;
		
	}
	
	@Override
	public final void onClick(final View v) {
		if (this.parent.activity.playing) {
			this.parent.activity.off();
			this.parent.activity.playing = false;
		}
		// With no images left there is nothing to delete, so the viewer closes with RESULT_OK.
		if (DeviceController.getInstance().getDataStore().imageItems.isEmpty()) {
			this.parent.activity.setResult(Activity.RESULT_OK);
			this.parent.activity.finish();
		} else {
			this.parent.activity.handler.post(new UpdateViewsRunnable(this));
			String path = DeviceController.getInstance().getDataStore().imageItems
					.get(this.parent.activity.position).getPath();
			String videoPath = DeviceController.getInstance().getDataStore().imageItems
					.get(this.parent.activity.position).getVideoPath();
			// Only the picture's result decides removal; a failed delete of the recording file is ignored.
			boolean deleteDone = FileUtils.deleteFile(path);
			FileUtils.deleteFile(videoPath);
			if (deleteDone) {
				AppUtils.scanMediaFile(path);
				this.parent.activity.handler.post(new RemoveItemTask(this));
			}

			this.parent.activity.handler.post(new RefreshStateTask(this));
		}
	}
}
