/*
 * Shows two message tabs, alarm history and system notices, each in a pull-to-refresh list. The
 * first time a tab is shown, AlarmDataLoader or SystemDataLoader runs on TaskExecutor. A pull runs
 * refreshData, which uses AlarmLoadTask and AlarmUiUpdater, and reaching the end of a list uses
 * loadMoreData through LoadDataTask. These helpers read and write this fragment's package fields
 * directly: the lists, adapters, time windows, alarmPage and the alarmLoading and moreLoading
 * flags. Background work hands results back by posting to observer.refreshHandler, which initView
 * assigns, so it must be set before any load finishes.
 */
package com.syrovan.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.custom.HMProgressBar;
import com.syrovan.custom.HMTitle;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.custom.PromptDialog;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMFragmentActivity;
import com.syrovan.utility.TaskExecutor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 消息 界面
 * */
public final class MessageFragment extends BaseFragment {
	/**
	 * Header of the alarm tab; it also carries the unread badge.
	 */
	private HMTitle alarmTab = null;
	private HMTitle systemTab = null;
	/**
	 * Marks under the tab headers; only the active tab's mark is visible.
	 */
	private ImageView alarmTypeIcon = null;
	private ImageView systemTypeIcon = null;
	/**
	 * One-tap mark-all-read button. updateUnreadBadge shows or hides it, and switching to the
	 * system tab hides it.
	 */
	Button unreadButton = null;
	HMProgressBar progressBar = null;
	PullToRefreshListView alarmList = null;
	PullToRefreshListView systemList = null;
	LoadingDialog loadingDialog = null;
	/**
	 * Both adapters are null until their tab is first shown, and switchTab uses that null to
	 * decide whether to start the first load.
	 */
	AlarmMessageAdapter alarmAdapter = null;
	SystemMessageAdapter systemAdapter = null;
	LayoutInflater inflater = null;
	/**
	 * Footer view for loading more. It is made invisible at creation and hidden when a system next
	 * page comes back empty.
	 */
	View moreView = null;
	/**
	 * Alarm history page used by next-page loads; a successful refresh resets it to 1.
	 */
	int alarmPage = 1;
	int deletePosition = 0;
	/**
	 * Time windows in yyyy-MM-dd'T'HH:mm:ss form. The first loaders set each start 89 days before
	 * its end, and successful refreshes move only the end.
	 */
	String alarmStartTime = "";
	String alarmEndTime = "";
	String systemStartTime = "";
	String systemEndTime = "";
	/**
	 * Set while AlarmLoadTask runs for either tab; both refresh listeners check it.
	 */
	boolean alarmLoading = false;
	/**
	 * True while loadMoreData runs; the last-row listeners skip starting another load while it is
	 * set.
	 */
	boolean moreLoading = false;
	HMDefines.AlarmHistoryInfo selectedAlarm = null;
	/**
	 * Backing lists of the adapters, created in onCreateView.
	 */
	List<HMDefines.AlarmHistoryInfo> alarmItems = null;
	List<HMDefines.SysNotificationInfo> systemItems = null;
	/**
	 * Image display settings. It is non-null only after onCreateView, which reloadIfReady relies
	 * on.
	 */
	DisplayImageOptions imageOptions = null;
	
	/**
	 * Shows tab 0 (alarms) or tab 1 (system) by swapping list visibility, tab marks and title
	 * colors; any other value does nothing.
	 */
	final void switchTab(int type) {
		switch (type) {
		// 警告信息
		case 0:
			systemList.setVisibility(View.GONE);
			alarmList.setVisibility(View.VISIBLE);

			alarmTypeIcon.setVisibility(View.VISIBLE);
			systemTypeIcon.setVisibility(View.INVISIBLE);

			alarmTab.setTitleColor(R.color.color_title_message);
			systemTab.setTitleColor(R.color.gray);

			// The first showing starts a background load; later switches only show the list that
			// is already kept.
			if (alarmAdapter == null) {
				TaskExecutor.getInstance();
				TaskExecutor.execute(new AlarmDataLoader(this));
			}
			break;
		// 系统消息
		case 1:
			alarmList.setVisibility(View.GONE);
			systemList.setVisibility(View.VISIBLE);
			// The read-all button applies only to alarms. Switching back to tab 0 does not show it
			// again until updateUnreadBadge runs.
			unreadButton.setVisibility(View.GONE);

			systemTypeIcon.setVisibility(View.VISIBLE);
			alarmTypeIcon.setVisibility(View.INVISIBLE);

			systemTab.setTitleColor(R.color.color_title_message);
			alarmTab.setTitleColor(R.color.gray);

			if (systemAdapter == null) {
				// Only the system tab shows the progress bar here; SystemDataApplier hides it when
				// the load ends.
				progressBar.setVisibility(View.VISIBLE);
				TaskExecutor.getInstance();
				TaskExecutor.execute(new SystemDataLoader(this));
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Starts a background refresh of tab type (0 for alarms, 1 for system) on TaskExecutor;
	 * AlarmUiUpdater applies the result.
	 */
	final void refreshData(int type) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new AlarmLoadTask(this, type));
	}
	/**
	 * Opens ImagePagerActivity with the image URL and its position as extras.
	 */
	void openImagePager(String url, int position) {
		Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("position", position);
		startActivity(intent);
	}
	/**
	 * Finds the device whose serial number equals deviceId in channelStates, skipping empty
	 * serials and taking the first match, and opens PlayBackActivity for that node. The window
	 * runs from 10000 before to 120000 after alarmTime, so alarmTime 500000 gives start 490000 and
	 * end 620000.
	 */
	void playBackAlarm(String deviceId, long alarmTime) {
		// Called first on every path, before the login check.
		AppUtils.dismissDialog(getActivity());
		// Not logged in, only a prompt is shown. If no device matches, nothing opens and no
		// prompt appears.
		if (DeviceController.getInstance().getDataStore().isLoggedIn) {
			// 查找报警对应的设备
			Iterator iterator = DeviceController.getInstance().getDataStore().channelStates.iterator();
			DeviceState node = null;
			while (iterator.hasNext()) {
				DeviceState item = (DeviceState) iterator.next();
				if (!TextUtils.isEmpty(item.serialNumber) && item.serialNumber.equals(deviceId)) {
					node = item;
					break;
				}
			}
			if (node != null) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), PlayBackActivity.class);
				intent.putExtra("nodeId", node.nodeId);
				intent.putExtra("start_time", alarmTime - 10000L);
				intent.putExtra("end_time", 120000L + alarmTime);
				startActivity(intent);
			}
			return;
		}
		AppUtils.showDialog(new PromptDialog(getActivity()), getActivity());
	}
	/**
	 * alarmUnreadCount is the unread alarm count. It drives the tab badge and the red dot,
	 * and above 2 (3 or more) it shows the one-tap read button. The catch covers views or the
	 * activity not being ready.
	 */
	final void updateUnreadBadge() {
		/**
		 * 更新警告列表tab上的“未读”badge、底部Tab上的“新消息”红点，更新一键已读按钮
		 */
		try {
			// Each check reads alarmUnreadCount from the shared data store again.
			alarmTab.setBadgeCount(DeviceController.getInstance().getDataStore().alarmUnreadCount);
			
			// When the fragment is detached and getActivity() returns null, neither branch runs,
			// so the red dot keeps its last state.
			if (DeviceController.getInstance().getDataStore().alarmUnreadCount > 0
					&& getActivity() != null) {
				((MainActivity) getActivity()).msgUnreadImage.setVisibility(View.VISIBLE);
			} else if (DeviceController.getInstance().getDataStore().alarmUnreadCount <= 0
					&& getActivity() != null) {
				((MainActivity) getActivity()).msgUnreadImage.setVisibility(View.INVISIBLE);
			}
			if (DeviceController.getInstance().getDataStore().alarmUnreadCount > 2) {
				unreadButton.setVisibility(View.VISIBLE);
			} else {
				unreadButton.setVisibility(View.GONE);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载下一页消息
	 * Returns the page's items; LoadDataTask appends them on the main thread, where the list view reads them.
	 */
	List loadMoreData(int type) {
		// The list starts empty, so a failed request or an empty page returns an empty list.
		List more = new ArrayList();
		moreLoading = true;
		switch (type) {
		// 警告信息
		case 0:
			// The page number is raised before the request. After a successful but empty page, it
			// stays raised.
			alarmPage++;
			if (DeviceController.getInstance().getAlarmHistoryList(alarmStartTime, alarmEndTime, alarmPage) == 0) {
				int alarmCount = DeviceController.getInstance().getAlarmHistoryCount();
				if (alarmCount > 0) {
					for (int i = 0; i < alarmCount; i++) {
						HMDefines.AlarmHistoryInfo info = DeviceController.getInstance().getAlarmHistoryAt(i);
						more.add(info);
					}
				}
			} else {
				// A failed page is asked for again on the next load.
				alarmPage--;
			}
			break;
		// 系统消息
		case 1:
			// The last (oldest) system item is needed. Its time ends the next page, passed with
			// systemEndTime, and nothing is added when fewer than one result returns.
			if (DeviceController.getInstance().getSysNotifyList(systemEndTime, systemItems.get(systemItems.size() - 1).time) == 0) {
				int sysCount = DeviceController.getInstance().getSysNotifyCount();
				// An empty system page hides the footer and posts NoMoreMessageRunnable; break
				// then returns the empty list.
				if (sysCount <= 0) {
					moreView.setVisibility(View.GONE);
					observer.refreshHandler.post(new NoMoreMessageRunnable(this));
					break;
				}
				for (int i = 0; i < sysCount; i++) {
					HMDefines.SysNotificationInfo info = DeviceController.getInstance().getSysNotifyAt(i);
					more.add(info);
				}
			}
			break;
		default:
			break;
		}
		// Reached on every path, including the empty-page break, so moreLoading is always cleared.
		moreLoading = false;
		return more;
	}
	@Override
	public final void initView() {
		// Installs this fragment's handlers on the shared observer; the background loaders post to
		// refreshHandler.
		observer.refreshHandler = new ListRefreshHandler(this);
		observer.messageHandler = new AlarmMessageHandler(this);
	}
	@Override
	public final String getPageName() {
		return "信息界面";
	}
	/**
	 * imageOptions is set only in onCreateView, so this refreshes alarms only after the views
	 * exist.
	 */
	public final void reloadIfReady() {
		if (imageOptions != null) {
			refreshData(0);
		}
	}
	/**
	 * Runs once at the end of onCreateView, after all listeners are set, and is then cleared so it
	 * does not repeat.
	 */
	private Runnable pendingTask = null;
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_msg, container, false);

		alarmTab = (HMTitle) rootView.findViewById(R.id.message_alarm);
		systemTab = (HMTitle) rootView.findViewById(R.id.message_system);
		alarmTypeIcon = (ImageView) rootView.findViewById(R.id.alarm_item_type);
		systemTypeIcon = (ImageView) rootView
				.findViewById(R.id.system_item_type);
		unreadButton = (Button) rootView.findViewById(R.id.btn_unread_to_read);
		progressBar = (HMProgressBar) rootView.findViewById(R.id.messgae_progress);
		alarmList = (PullToRefreshListView) rootView
				.findViewById(R.id.messgae_alarm_pullrefresh);

		systemList = (PullToRefreshListView) rootView
				.findViewById(R.id.messgae_system_pullrefresh);
		// The lists must exist before switchTab(0), whose loader clears and fills alarmItems.
		alarmItems = new ArrayList<HMDefines.AlarmHistoryInfo>();
		systemItems = new ArrayList<HMDefines.SysNotificationInfo>();
		moreView = View.inflate(getActivity(), R.layout.list_more_layout, null);
		moreView.setVisibility(View.INVISIBLE);

		imageOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.default_logo)
				.showImageForEmptyUri(R.drawable.default_logo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
			.build();

		// Built before the listeners are attached, because UnreadButtonClickListener shows it.
		loadingDialog = new LoadingDialog((HMFragmentActivity) getActivity());
		switchTab(0);
		// Requests the unread alarm count through DeviceController.
		DeviceController.getInstance().alarmUnreadCountAsync();
		// 警告列表点击事件
		alarmList.setOnItemClickListener(new AlarmItemClickListener(this));
		// 警告列表下拉刷新
		alarmList.setOnRefreshListener(new AlarmRefreshListener(this));
		// A second AlarmRefreshListener handles the last-row event. It holds only the fragment, so
		// it behaves the same as the first.
		alarmList.setOnLastItemVisibleListener(new AlarmRefreshListener(this));
		alarmList.getRefreshableView()
				.setOnItemLongClickListener(new AlarmItemLongClickListener(this));
		systemList.setOnRefreshListener(new SystemRefreshListener(this));
		systemList.setOnLastItemVisibleListener(new SystemRefreshListener(this));
		alarmTab.setOnClickListener(new AlarmTabClickListener(this));
		systemTab.setOnClickListener(new SystemTabClickListener(this));
		unreadButton.setOnClickListener(new UnreadButtonClickListener(this));
		if (pendingTask != null) {
			pendingTask.run();
			pendingTask = null;
		}
		return rootView;
	}
	@Override
	public final void onResume() {
		super.onResume();
		// Sets messagePageShown in the shared data store on every resume, then registers the
		// observer.
		DeviceController.getInstance().getDataStore().messagePageShown = true;
		registerObserver();
	}
}
