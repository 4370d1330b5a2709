/*
 * Fragment that shows the user's camera list. onCreateView inflates the layout, builds two
 * image-loader option sets and wires pull-to-refresh and the add button. If the controller has a
 * root node, it then starts loadCameras, and a ShopUrlRunnable runs on the shared executor.
 * loadCameras takes its message from the observer's listHandler, which initView installs along
 * with the statusHandler, so initView must have run first. onResume re-registers the observer and
 * consumes the data store's listChanged and treeChanged flags.
 */
package com.syrovan.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.client.R;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.NoticeDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.soap.CloudWebService;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.TaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;

public final class DeviceListFragment extends BaseFragment {
    DeviceListAdapter adapter = null;
    private ImageView addButton = null;
    /**
     * Root node id taken from the controller; -1 means there is no root, and then no load is
     * started.
     */
    int cameraId = -1;
    PullToRefreshListView cameraList = null;
    DisplayImageOptions imageOptions;
    DisplayImageOptions previewOptions;
    RelativeLayout layoutDemo;
    LinearLayout noCameraLayout = null;
    HMProgressBar progressBar = null;
    boolean reloadPending = false;
    /**
     * Counts load requests. Each request's message carries the current count in arg1, so results
     * of different requests can be told apart.
     */
    int requestCount = 0;

    /**
     * Builds a node from the controller's current state for nodeId. snapshotBitmap starts null.
     */
    static DeviceState createDeviceNode(int nodeId) {
        DeviceState node = new DeviceState();
        node.nodeId = nodeId;
        node.upgradeState = DeviceController.getInstance().isUpgrade(node.nodeId);
        node.deviceName = DeviceController.getInstance().getNodeName(node.nodeId);
        node.serialNumber = DeviceController.getInstance().getDeviceSn(node.nodeId);
        node.snapshotBitmap = null;
        node.deviceId = DeviceController.getInstance().getDeviceId(nodeId);
        node.snapshotUrl = DeviceController.getInstance().getSnapshotUrl(node.nodeId);
        node.isOnline = DeviceController.getInstance().isOnline(node.nodeId);
        // Sharing is true only when the controller's share status is exactly 4; any other value
        // gives false.
        node.isSharing = DeviceController.getInstance().getShareDeviceStatus(node.nodeId) == 4;
        return node;
    }

    /**
     * Opens PlayActivity for a node on channel 0, but refreshes the network type first. A network
     * type of 0 shows a NoticeDialog instead and starts nothing.
     */
    static void openPlayByNode(DeviceListFragment fragment, int nodeId, String cameraName) {
        AppUtils.updateNetworkType(fragment.getActivity());
        if (DeviceController.getInstance().getDataStore().networkType == 0) {
            AppUtils.showDialog(new NoticeDialog(fragment.getActivity()), fragment.getActivity());
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PlayActivity.class);
            intent.putExtra("nodeId", nodeId);
            intent.putExtra("channel", 0);
            intent.putExtra("camera_name", cameraName);
            fragment.startActivity(intent);
        }
    }

    /**
     * Opens PlayActivity by address and needs a non-empty uri, otherwise it does nothing. Example:
     * if what follows the 8-character prefix is "host:554/", removing slashes and splitting on ':'
     * gives ip "host" and port "554".
     */
    static void openPlayByAddress(DeviceListFragment fragment, DeviceState node) {
        if (node.uri != null && !node.uri.equals("")) {
            // Drop the 8-character prefix and all slashes, leaving "host:port"
            String hostPort = node.uri.substring(8).replaceAll("/", "");
            String serialNumber = node.serialNumber;
            String loginKey = node.loginKey;
            String[] parts = hostPort.split(":");
            String ip = parts[0].trim();
            String port = parts[1].trim();
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PlayActivity.class);
            intent.putExtra("ip", ip);
            intent.putExtra("port", port);
            intent.putExtra("sn", serialNumber);
            intent.putExtra("login_key", loginKey);
            intent.putExtra("cameraname", node.deviceName);
            fragment.startActivity(intent);
        }
    }

    /**
     * Each call increments requestCount and stamps it into arg1 of a fresh message from
     * listHandler. It then runs a DeviceListLoader for cameraId on the shared executor. With two
     * quick calls, the second message carries 2.
     */
    final void loadCameras(int cameraId) {
        this.requestCount += 1;
        Message localMessage = this.observer.listHandler.obtainMessage();
        localMessage.arg1 = this.requestCount;
        TaskExecutor.getInstance().execute(new DeviceListLoader(this, cameraId, localMessage));
    }

    /**
     * Returns CloudWebService's demo show list as a raw ArrayList.
     */
    static ArrayList getLocalDevices() {
        return CloudWebService.getDemoShowList();
    }

    /**
     * Installs a DeviceStatusHandler and a DeviceListHandler on the shared observer. loadCameras
     * obtains its message from listHandler, so it depends on this having run.
     */
    public final void initView() {
        this.observer.statusHandler = new DeviceStatusHandler(this);
        this.observer.listHandler = new DeviceListHandler(this);
    }

    /**
     * Returns a fixed Chinese label as this page's name.
     */
    public final String getPageName() {
        return "设备列表";
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment, viewGroup, false);
        this.progressBar = ((HMProgressBar) rootView.findViewById(R.id.cameralist_progress));
        this.cameraList = ((PullToRefreshListView) rootView.findViewById(R.id.camera_list_pullrefresh));
        this.addButton = ((ImageView) rootView.findViewById(R.id.add_device));
        this.noCameraLayout = ((LinearLayout) rootView.findViewById(R.id.ll_no_camera));
        this.layoutDemo = ((RelativeLayout) rootView.findViewById(R.id.ll_demonstration_add));

        // Shows the update dialog using the update response held in the session, before the list
        // is built.
        UmengUpdateAgent.showUpdateDialog(this.getActivity(), DeviceController.getInstance().getDataStore().session.updateResponse);

        // Both option sets scale exactly, cache in memory and on disk, decode as RGB_565 and
        // honour EXIF data. previewOptions also runs a HomeBitmapProcessor as a pre-processor.
        this.imageOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true).build();
        this.previewOptions = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .preProcessor(new HomeBitmapProcessor(this))
                .build();

        this.cameraList.setOnRefreshListener(new PullRefreshListener(this));
        this.addButton.setOnClickListener(new AddDeviceClickListener(this));
        // Shown before any load starts; nothing in this class hides it again.
        this.progressBar.setVisibility(View.VISIBLE);

        this.adapter = new DeviceListAdapter(this, this.getActivity());
        this.cameraList.setAdapter(this.adapter);

        // getRoot returning -1 means no root, so the load below is skipped.
        cameraId = DeviceController.getInstance().getRoot();

        if (cameraId != -1) {
            this.loadCameras(cameraId);
        }

        TaskExecutor.getInstance().execute(new ShopUrlRunnable(this, rootView));
        return rootView;
    }

    /**
     * Clears the controller's shared device cache when this fragment is destroyed.
     */
    public final void onDestroy() {
        super.onDestroy();
        DeviceController.getInstance().getDataStore().deviceCache.clear();
    }

    public final void onResume() {
        super.onResume();

        this.registerObserver();

        // Each flag is cleared before it is acted on. One change therefore leads to one adapter
        // redraw, or one async tree refresh, on the next resume.
        if (DeviceController.getInstance().getDataStore().listChanged) {
            DeviceController.getInstance().getDataStore().listChanged = false;
            this.adapter.notifyDataSetChanged();
        }

        if (DeviceController.getInstance().getDataStore().treeChanged) {
            DeviceController.getInstance().getDataStore().treeChanged = false;
            DeviceController.getInstance().refreshDeviceListAsync();
        }

    }
}
