/*
 * Reacts to device status messages on the main thread by ending the list's loading indicators. On
 * message 308 it starts a camera load from the root node instead.
 */
package com.syrovan.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.home2.DeviceController;

final class DeviceStatusHandler extends Handler {
    final DeviceListFragment fragment;

    DeviceStatusHandler(DeviceListFragment paramHomeFragment) {
        this.fragment = paramHomeFragment;
    }

    public final void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 308:
                // When getRoot returns -1 there is no root to load, so the refresh ends and
                // reloadPending is cleared, which lets the next pull start at once.
                this.fragment.cameraId = DeviceController.getInstance().getRoot();
                if (this.fragment.cameraId != -1) {
                    this.fragment.loadCameras(this.fragment.cameraId);
                } else {
                    this.fragment.cameraList.onRefreshComplete();
                    this.fragment.reloadPending = false;
                }
                break;
            // Messages 403, 404, 406 and 408 each hide the progress bar, end the refresh animation
            // and clear reloadPending, so the next pull can reload.
            case 403:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.reloadPending = false;
                this.fragment.cameraList.onRefreshComplete();
                break;
            case 404:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.cameraList.onRefreshComplete();
                this.fragment.reloadPending = false;
                break;
            // Message 405 hides the progress bar and ends the refresh animation; reloadPending
            // keeps its value.
            case 405:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.cameraList.onRefreshComplete();
                break;
            case 406:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.cameraList.onRefreshComplete();
                this.fragment.reloadPending = false;
                break;
            case 408:
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.cameraList.onRefreshComplete();
                this.fragment.reloadPending = false;
                break;
            default:
                break;
        }
    }
}
