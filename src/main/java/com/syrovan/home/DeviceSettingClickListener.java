/*
 * Opens SettingActivity for the tapped row, after selecting that row as the current channel in the
 * data store.
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.setting.SettingActivity;

final class DeviceSettingClickListener implements View.OnClickListener
{
    final DeviceListAdapter adapter;
    final DeviceState device;
    final int position;

    DeviceSettingClickListener(DeviceListAdapter paramHomeAdapter, DeviceState paramCamera, int paramInt)
    {
        this.adapter = paramHomeAdapter;
        this.device = paramCamera;
        this.position = paramInt;
    }

    public final void onClick(View paramView)
    {
        // The device's cached snapshotBitmap is dropped before the settings screen opens.
        this.device.snapshotBitmap = null;
        DeviceController.getInstance().getDataStore().setChannelIndex(this.position);
        // The position is also passed as the int extra "device_info".
        this.adapter.fragment.startActivity(new Intent().setClass(this.adapter.fragment.getActivity(), SettingActivity.class).putExtra("device_info", this.position));
    }
}
