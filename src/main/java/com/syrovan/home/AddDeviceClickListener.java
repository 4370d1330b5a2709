package com.syrovan.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovan.bind.BindWifiActivity;
import com.syrovan.client.R;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

final class AddDeviceClickListener implements View.OnClickListener {
    final DeviceListFragment fragment;

    AddDeviceClickListener(DeviceListFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }

    public final void onClick(View paramView) {
        // The network type is refreshed on every tap, whether or not the bind screen opens.
        AppUtils.updateNetworkType(this.fragment.getActivity());

        // The bind screen opens only when networkType is exactly 1 (Wi-Fi); any other value shows the device
        // limit toast instead.
        if (DeviceController.getInstance().getDataStore().networkType == 1) {
            this.fragment.startActivity(new Intent().setClass(this.fragment.getActivity(), BindWifiActivity.class));
            // bindMode is reset only on the path that opens the bind screen.
            AppState.bindMode = 0;
        } else {
            Toast.makeText(this.fragment.getActivity(), R.string.main_list_add_device_limit, Toast.LENGTH_SHORT).show();
        }
    }
}
