/*
 * Handles a tap on a device thumbnail. Offline devices get a toast. Online devices become the
 * selected device and, when a uri is present, start playback with the host and port parsed from
 * it.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;

final class ShareVideoClickListener implements View.OnClickListener {
    final ShareVideoAdapter adapter;
    final HMDefines.LiveDeviceInfo info;
    final int position;

    ShareVideoClickListener(ShareVideoAdapter shareVideoAdapter, HMDefines.LiveDeviceInfo info, int position) {
        super();
        this.adapter = shareVideoAdapter;
        this.info = info;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        if (!info.isOnline) {
            Toast.makeText(adapter.owner.getActivity(), "该设备不在线，不能查看视频", Toast.LENGTH_SHORT)
                 .show();
        } else {

            // The index is set even when uri is null or empty, and in that case nothing else
            // happens.
            DeviceController.getInstance().getDataStore().setDeviceIndex(position);

            if ((info.uri != null) && !info.uri.equals("")) {
                String uri = info.uri;
                // Drops the first eight characters and then every slash; a uri shorter than eight
                // characters throws here. For a remainder like host:1234, ip is host and port is
                // 1234, and any further colon parts are ignored.
                uri = uri.substring(8);
                uri = uri.replaceAll("/", "");
                String sn = info.sn;
                String loginName = info.loginKey;
                // The URI must contain a colon after the host. Without one, parts[1] throws
                // ArrayIndexOutOfBoundsException.
                String[] parts = uri.split(":");
                String ip = parts[0].trim();
                String port = parts[1].trim();

                ShareVideoFragment.startPlay(adapter.owner, ip, port, sn, loginName);
            }
        }
    }
}
