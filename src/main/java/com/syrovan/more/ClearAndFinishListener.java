/*
 * On click, empties the shared image item list in the DeviceController data store, then finishes
 * the LocalImgActivity it was built with.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.home2.DeviceController;

class ClearAndFinishListener implements View.OnClickListener
{
    final LocalImgActivity activity;

    ClearAndFinishListener(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    public final void onClick(View view)
    {
        DeviceController.getInstance().getDataStore().imageItems.clear();
        activity.finish();
    }
}
