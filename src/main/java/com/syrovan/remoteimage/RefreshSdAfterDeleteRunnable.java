/*
 * Refreshes the SD viewer after SdDeleteConfirmClickListener has already removed the record from
 * downloadRecords. An empty list closes the viewer with RESULT_OK; otherwise the date, pager and
 * buttons are updated for the record now at imagePos.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class RefreshSdAfterDeleteRunnable implements Runnable
{
	final SdDeleteConfirmClickListener parent;

	RefreshSdAfterDeleteRunnable(SdDeleteConfirmClickListener paramSdDeleteConfirmClickListener)
	{
		this.parent = paramSdDeleteConfirmClickListener;
	}

	public final void run() {
		try {
			if (DeviceController.getInstance().getDataStore().downloadRecords.isEmpty()) {
				this.parent.parent.activity.setResult(Activity.RESULT_OK);
				this.parent.parent.activity.finish();
				return;
			}
			this.parent.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().downloadRecords.get(this.parent.parent.activity.imagePos).startTime);
		}catch (IndexOutOfBoundsException localIndexOutOfBoundsException) {
			// When the removed record was the last, imagePos points one past the end, so the
			// previous record's start time is shown. For example, with four records and imagePos
			// 3, three are left and record 2 is used.
			this.parent.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().downloadRecords.get(this.parent.parent.activity.imagePos - 1).startTime);
		}
		this.parent.parent.activity.pagerAdapter.notifyDataSetChanged();

		// A non-jpeg record shows the play control and hides share, leaving save as it was;
		// otherwise play, share and save are all hidden.
		if (!DeviceController.getInstance().getDataStore().downloadRecords.isEmpty() && !DeviceController.getInstance().getDataStore().downloadRecords.get(this.parent.parent.activity.imagePos).fileName.endsWith("jpeg")) {
			this.parent.parent.activity.playControlView.setVisibility(View.VISIBLE);
			this.parent.parent.activity.shareButton.setVisibility(View.GONE);
		}else {
			this.parent.parent.activity.playControlView.setVisibility(View.GONE);
			this.parent.parent.activity.shareButton.setVisibility(View.GONE);
			this.parent.parent.activity.saveButton.setVisibility(View.GONE);
		}
	}
}
