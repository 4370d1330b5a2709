/*
 * Confirms deletion of the current cloud record. Playback stops first. An empty list just closes
 * the viewer; otherwise the remote delete runs on workerHandler, and its dialog, toast and list
 * refresh are posted to playbackHandler.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.soap.CloudWebService;

final class DeleteConfirmClickListener implements android.view.View.OnClickListener
{
	final DeleteClickListener parent;

	DeleteConfirmClickListener(DeleteClickListener parent)
	{
		this.parent = parent;
	}

	public final void onClick(View paramView)
	{
		if (this.parent.activity.playing)
		{
			this.parent.activity.stopPlayback();
			this.parent.activity.playing = false;
		}

		if (DeviceController.getInstance().getDataStore().recordItems.isEmpty())
		{
			this.parent.activity.setResult(Activity.RESULT_OK);
			this.parent.activity.finish();
		}
		else
		{
			this.parent.activity.playbackHandler.post(new HidePreviewRunnable(this));
			// The web service call runs on the worker thread (after any stop posted above); its
			// result steps are posted back to the UI thread.
			this.parent.activity.workerHandler.post(new Runnable()
			{
				public final void run()
				{
					// Deletes by the title of the item at currentPosition. A return of 0 counts as
					// success here and in DeleteResultToastRunnable.
					int i = CloudWebService.deleteCloudMetas(new String[] { DeviceController.getInstance().getDataStore().recordItems.get(parent.activity.currentPosition).getTitle()});
					parent.activity.playbackHandler.post(new DeleteResultToastRunnable(DeleteConfirmClickListener.this, i));

					if (i == 0)
					{
						// The map entry is dropped by date while the item is still in recordItems,
						// because RefreshAfterDeleteRunnable, posted next, is what removes it from
						// the list.
						parent.activity.itemMap.remove(DeviceController.getInstance().getDataStore().recordItems.get(parent.activity.currentPosition).getDate());
						parent.activity.playbackHandler.post(new RefreshAfterDeleteRunnable(DeleteConfirmClickListener.this));
					}
				}
			});
		}
	}
}
