/*
 * Opens RemoteImageActivity for a row's device, first setting the data store's channel index to
 * the row's position.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.remoteimage.RemoteImageActivity;

final class RemoteImageClickListener implements View.OnClickListener
{
    final DeviceListAdapter adapter;
    final int position;

    RemoteImageClickListener(DeviceListAdapter paramHomeAdapter, int paramInt)
    {
        this.adapter = paramHomeAdapter;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        // No intent extra carries the position; only the channel index set here identifies the
        // device.
        DeviceController.getInstance().getDataStore().setChannelIndex(this.position);
        this.adapter.fragment.startActivity(new Intent().setClass(this.adapter.fragment.getActivity(), RemoteImageActivity.class));
    }
}
