/*
 * Binds each entry of the shared channelStates list in DeviceController's data store to a row of
 * the device list. getView inflates or recycles a row through DeviceItemHolder, sets its name and
 * demo-mode labels, and wires fresh click listeners that capture the row position. It then picks
 * the snapshot image options and labels from the device's online and upgrade state. The adapter
 * keeps no list of its own, so the row count and content follow whatever DeviceListHandler last
 * copied into channelStates.
 */
package com.syrovan.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class DeviceListAdapter extends BaseAdapter
{
    final DeviceListFragment fragment;
    /**
     * One listener serves all rows; its record of faded-in URLs is static, so that record is
     * shared with every other instance too.
     */
    private ImageLoadingListener imageListener = new FadeInImageListener2();
    private Context context;
    private LayoutInflater inflater;

    DeviceListAdapter(DeviceListFragment paramHomeFragment, Context paramContext)
    {
        this.fragment = paramHomeFragment;
        this.context = paramContext;
        // A null context falls back to the fragment's activity.
        if (paramContext == null)
            this.context = this.fragment.getActivity();
        this.inflater = LayoutInflater.from(this.context);
    }

    public final int getCount()
    {
        // The row count is read live from channelStates, so notifyDataSetChanged must follow any
        // change to that list.
        return DeviceController.getInstance().getDataStore().channelStates.size();
    }

    public final Object getItem(int paramInt)
    {
        // Returns the boxed position, not the DeviceState; callers look the device up in
        // channelStates by that index.
        return Integer.valueOf(paramInt);
    }

    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        DeviceItemHolder localDeviceItemHolder;
        if (paramView == null)
        {
            // A new row is inflated only when no recycled view is offered; its child views are
            // found once and kept in the tag.
            paramView = this.inflater.inflate(R.layout.item_mylist, null);
            localDeviceItemHolder = new DeviceItemHolder(this.fragment);
            localDeviceItemHolder.settingText = ((TextView)paramView.findViewById(R.id.item_camera_setting));
            localDeviceItemHolder.nameText = ((TextView)paramView.findViewById(R.id.item_camera_name));
            localDeviceItemHolder.imageView = ((ImageView)paramView.findViewById(R.id.item_camera_view));
            localDeviceItemHolder.playText = ((TextView)paramView.findViewById(R.id.btn_camera_play));
            localDeviceItemHolder.offlineText = ((TextView)paramView.findViewById(R.id.tv_camera_disonline));
            localDeviceItemHolder.firmwareImage = ((ImageView)paramView.findViewById(R.id.firmware_update));
            localDeviceItemHolder.demoShopText = (TextView)paramView.findViewById(R.id.tv_demonstration_shop);
            localDeviceItemHolder.remoteButton = (Button)paramView.findViewById(R.id.btn_remoteimg);
            paramView.setTag(localDeviceItemHolder);
        }
        else
        {
            // A recycled row reuses the holder stored in its tag, so each view state set below has
            // to be set again on every branch to undo the previous row.
            localDeviceItemHolder = (DeviceItemHolder)paramView.getTag();
        }

        // The position must be below channelStates.size(), which getCount reports.
        DeviceState deviceState = (DeviceState)DeviceController.getInstance().getDataStore().channelStates.get(paramInt);
        // In demo mode the name gets a fixed suffix and the demo-shop label replaces the settings
        // label; otherwise the settings label shows and the demo-shop label is hidden.
        if(DeviceController.getInstance().getDataStore().isDemo){
            localDeviceItemHolder.nameText.setText(deviceState.deviceName+"   (星河视讯演示点)");
            localDeviceItemHolder.demoShopText.setVisibility(View.VISIBLE);
            localDeviceItemHolder.settingText.setVisibility(View.GONE);
        } else {
            localDeviceItemHolder.demoShopText.setVisibility(View.GONE);
            localDeviceItemHolder.settingText.setVisibility(View.VISIBLE);
            localDeviceItemHolder.nameText.setText(deviceState.deviceName);
        }
        // Listeners are rebuilt on every bind, so a recycled row never keeps the previous row's
        // position or device.
        localDeviceItemHolder.remoteButton.setOnClickListener(new RemoteImageClickListener(this,paramInt));
        localDeviceItemHolder.settingText.setOnClickListener(new DeviceSettingClickListener(this,deviceState,paramInt));
        localDeviceItemHolder.demoShopText.setOnClickListener(new WeiXinAccountClickListener(this));

        localDeviceItemHolder.imageView.setOnClickListener(new ChannelClickListener(this,deviceState,paramInt));

        // The old bitmap is cleared first, so a recycled row does not show the previous device's
        // image while the new one loads; the image takes taps again after an upgrading row.
        localDeviceItemHolder.imageView.setImageBitmap(null);
        localDeviceItemHolder.imageView.setEnabled(true);
        // Online rows show the remote-image button. Offline rows hide it, show the offline label
        // and load the snapshot with previewOptions over a different background.
        if (deviceState.isOnline)
        {
            localDeviceItemHolder.remoteButton.setVisibility(View.VISIBLE);
            // upgradeState 2 uses preview options, shows the offline label with fixed text,
            // hides the play label, disables the image click and shows the firmware icon.
            if (deviceState.upgradeState == 2)
            {
                localDeviceItemHolder.imageView.setBackgroundResource(R.drawable.message_list_picture);
                HomeApplication.imageLoader.displayImage(deviceState.snapshotUrl, localDeviceItemHolder.imageView, this.fragment.previewOptions, this.imageListener);
                localDeviceItemHolder.offlineText.setVisibility(View.VISIBLE);
                localDeviceItemHolder.offlineText.setText("正在升级");
                localDeviceItemHolder.playText.setVisibility(View.GONE);
                localDeviceItemHolder.imageView.setEnabled(false);
                localDeviceItemHolder.firmwareImage.setVisibility(View.VISIBLE);
            }
            else
            {
                // A normal online row uses imageOptions and shows the play label instead of the
                // offline label.
                localDeviceItemHolder.imageView.setBackgroundResource(R.drawable.list_video_picture);
                localDeviceItemHolder.offlineText.setVisibility(View.GONE);
                localDeviceItemHolder.playText.setVisibility(View.VISIBLE);
                HomeApplication.imageLoader.displayImage(deviceState.snapshotUrl, localDeviceItemHolder.imageView, this.fragment.imageOptions, this.imageListener);
            }
        }
        else
        {
            // Offline rows hide the remote button and the play label, but the image keeps its
            // click listener and stays enabled from the reset above.
            localDeviceItemHolder.remoteButton.setVisibility(View.GONE);
            localDeviceItemHolder.offlineText.setVisibility(View.VISIBLE);
            localDeviceItemHolder.offlineText.setText(R.string.device_offline);
            localDeviceItemHolder.playText.setVisibility(View.GONE);
            localDeviceItemHolder.imageView.setBackgroundResource(R.drawable.message_list_bg2);
            HomeApplication.imageLoader.displayImage(deviceState.snapshotUrl, localDeviceItemHolder.imageView, this.fragment.previewOptions, this.imageListener);
        }

        // The firmware icon shows for upgradeState 1 or 2. INVISIBLE keeps its space in the row
        // layout otherwise.
        if ((deviceState.upgradeState == 1) || (deviceState.upgradeState == 2))
            localDeviceItemHolder.firmwareImage.setVisibility(View.VISIBLE);
        else
            localDeviceItemHolder.firmwareImage.setVisibility(View.INVISIBLE);

        return paramView;
    }
}
