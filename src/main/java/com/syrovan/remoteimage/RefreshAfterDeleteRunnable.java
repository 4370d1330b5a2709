/*
 * Runs on playbackHandler after a cloud delete succeeds. It removes the record at currentPosition
 * from recordItems and closes the viewer with RESULT_OK if none are left. Otherwise it shows the
 * time of the item now at that position, rebuilds the pager and sets the buttons for that item's
 * type.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class RefreshAfterDeleteRunnable implements Runnable
{
	final DeleteConfirmClickListener parent;

	RefreshAfterDeleteRunnable(DeleteConfirmClickListener paramDeleteConfirmClickListener)
	{
		this.parent = paramDeleteConfirmClickListener;
	}

	public final void run() {
        try{
		    // currentPosition is not changed, so the next item slides into the same index.
		    DeviceController.getInstance().getDataStore().recordItems.remove(this.parent.parent.activity.currentPosition);
		    if (DeviceController.getInstance().getDataStore().recordItems.isEmpty()) {
                this.parent.parent.activity.setResult(Activity.RESULT_OK);
                this.parent.parent.activity.finish();
                return;
            }
		    this.parent.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().recordItems.get(this.parent.parent.activity.currentPosition).getTime());
        }catch (IndexOutOfBoundsException e){
            // Reached when the deleted record was the last one. With three items and
            // currentPosition 2, the list shrinks to two, get(2) throws, and item 1's time is
            // shown instead.
            this.parent.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().recordItems.get(this.parent.parent.activity.currentPosition-1).getTime());
        }
		this.parent.parent.activity.pagerAdapter.notifyDataSetChanged();
		if (!DeviceController.getInstance().getDataStore().recordItems.isEmpty()  && !DeviceController.getInstance().getDataStore().recordItems.get(this.parent.parent.activity.currentPosition).getType().equals("img"))
		{
			this.parent.parent.activity.playControlView.setVisibility(View.VISIBLE);
			this.parent.parent.activity.saveButton.setVisibility(View.GONE);
			this.parent.parent.activity.shareButton.setVisibility(View.GONE);
		}
        else
		{
			this.parent.parent.activity.playControlView.setVisibility(View.GONE);
			this.parent.parent.activity.saveButton.setVisibility(View.VISIBLE);
			this.parent.parent.activity.shareButton.setVisibility(View.VISIBLE);
		}
	}
}
