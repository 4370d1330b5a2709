/*
 * Shows a pull-to-refresh grid of live devices and opens a player for the one the user picks.
 * onCreate builds the adapter and two image-loading option sets, hooks up the refresh listeners
 * and starts the first load. loadLiveList runs LoadDeviceListTask on a new thread with a message
 * taken from observer.handler, which initView sets to a LiveListHandler, so initView must run
 * before any load. Changes made to the shared data store on entry are undone in onDestroy.
 */
package com.syrovan.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.syrovan.client.R;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.NetworkDialog;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.home.PlayActivity;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class LiveListActivity extends HMActivity {

	HMProgressBar progressBar = null;
	PullToRefreshGridView gridView = null;
	private boolean addedPlaceholder = false;

	DisplayImageOptions imageOptions;
	DisplayImageOptions imageOptionsWithPreProcess;
	
	LiveListAdapter adapter = null;
	int loadedCount = 0;

	/**
	 * Checks the network first: when updateNetworkType leaves networkType at 0, a NetworkDialog is
	 * shown instead of starting PlayActivity. Otherwise the four arguments reach PlayActivity as
	 * string extras.
	 */
	final void openPlayer(String ip, String port, String sn, String loginKey) {

		AppUtils.updateNetworkType(this);
		if (DeviceController.getInstance().getDataStore().networkType == 0) {
			AppUtils.showDialog(new NetworkDialog(this), this);
		} else {
			Intent intent = new Intent();
			intent.setClass(this, PlayActivity.class);
			intent.putExtra("ip", ip);
			intent.putExtra("port", port);
			intent.putExtra("sn", sn);
			intent.putExtra("login_key", loginKey);
			startActivity(intent);
		}
	}
	
	@Override
	public final void initView() {
		
		observer.handler = new LiveListHandler(this);
	}

	@Override
	public final String getPageName() {
		
		return "直播空间";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_video);

		// the grid needs at least one device entry; remember to remove it again on exit
		if (DeviceController.getInstance().getDataStore().deviceList.size() == 0) {
			addedPlaceholder = true;
			DeviceController.getInstance().getDataStore().deviceList.add(new DeviceState());
		}
		
		progressBar = (HMProgressBar) findViewById(R.id.share_cameralist_progress);

		gridView = (PullToRefreshGridView) findViewById(R.id.lv_share_list_pullrefresh);
		adapter = new LiveListAdapter(this, this);
		gridView.setAdapter(adapter);

		imageOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.build();

		// Same settings as imageOptions, plus LiveThumbProcessor applied to each loaded image.
		imageOptionsWithPreProcess = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.preProcessor(new LiveThumbProcessor(this))
		.build();

		// Separate PullRefreshListener instances handle the pull gesture and the last grid item
		// coming into view.
		gridView.setOnRefreshListener(new PullRefreshListener(this));
		gridView.setOnLastItemVisibleListener(new PullRefreshListener(this));

		findViewById(R.id.im_share_video_back).setOnClickListener(new FinishOnClickListener(this));

		progressBar.setVisibility(View.VISIBLE);
		loadLiveList(true);
	}

	@Override
	protected void onDestroy() {
		
		// Undoes onCreate's changes to shared state. It clears the live device list, and clears
		// the device list only when this activity added the placeholder. It also resets the
		// session's loaded and loading flags.
		DeviceController.getInstance().getDataStore().liveDevices.clear();
		
		if (addedPlaceholder) {
			DeviceController.getInstance().getDataStore().deviceList.clear();
		}
		
		DeviceController.getInstance().getDataStore().session.liveLoaded = false;
		DeviceController.getInstance().getDataStore().session.liveLoading = false;
		
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
	
		super.onRestart();
	}

	@Override
	protected void onResume() {
	
		super.onResume();
		// liveList has changed, so reload it
		if (DeviceController.getInstance().getDataStore().session.liveChanged) {
			DeviceController.getInstance().getDataStore().session.liveChanged = false;
			adapter.notifyDataSetChanged();
		}
	}

	int pageIndex = 0;

	/**
	 * pageIndex is incremented before each request, so the first call from onCreate sends 1 in
	 * msg.arg1. The message is obtained from observer.handler, so it targets LiveListHandler when
	 * the worker sends it.
	 */
	final void loadLiveList(boolean isRefresh) {
	
		pageIndex++;
		Message msg = observer.handler.obtainMessage();
		msg.arg1 = pageIndex;
		Thread t = new Thread(new LoadDeviceListTask(this, isRefresh, msg));
		t.start();
	}
}
