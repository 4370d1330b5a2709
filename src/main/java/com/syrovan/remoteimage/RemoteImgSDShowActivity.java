/*
 * Pages through the current device's downloadRecords with a JazzyViewPager, showing SD-card
 * pictures and playing recordings remotely, with mute, capture, save, share, delete and download
 * actions. Work is split across two queues: handler, created in onCreate on the main thread, runs
 * UI tasks and the message-0 progress loop, while workerHandler takes the playback, pause, stop
 * and picture-download tasks. imagePos indexes downloadRecords and selects the record every action
 * uses. onCreate starts the looper thread and blocks on readyLatch before any listener is
 * attached. onDestroy tears down once, guarded by destroyed.
 */
package com.syrovan.remoteimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.R;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.custom.SharePopupWindow;
import com.syrovan.home2.DeviceController;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;
import com.syrovan.utility.HMActivity;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.jfeinstein.jazzyviewpager.JazzyViewPager.TransitionEffect;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import uk.co.senab.photoview.PhotoView;

public class RemoteImgSDShowActivity extends HMActivity implements Handler.Callback {

	private List pageList = new ArrayList();
	JazzyViewPager viewPager;
	PicPagerAdapter pagerAdapter;
	private ImageView backView;
	ConfirmDialog deleteDialog;
	private Button deleteButton;
	ImageView playControlView;
	Button shareButton;
	Button saveButton;
	Button pagerBackButton;
	Button volumeButton;
	private TextView timeText;
	private PlayerSeekBar seekBar;
	private View captureButton;
	TextView dateText;
	ProgressBar loadingBar;
	View playbackContent;
	ImageView playLocalView;
	HandlerThread handlerThread;
	Handler handler;
	/**
	 * -1 means no playback handle is held.
	 */
	int playHandle = -1;
	/**
	 * 0 means no SD picture download is running; stopDownload relies on this.
	 */
	int downloadId = 0;
	private long currentPosition;
	/**
	 * Stays 0 until the native layer reports a start time; handleMessage polls for it.
	 */
	private long remoteStartTime;
	long playEndMillis;
	long playStartMillis;
	boolean playing = false;
	protected boolean autoPlay = true;
	private RelativeLayout floatLayout;
	/**
	 * Cleared together with imageBufferOffset on each page visit.
	 */
	byte[] imageBuffer = null;
	/**
	 * Index into downloadRecords of the page on screen, read from the "imagePos" extra.
	 */
	int imagePos;
	/**
	 * Page views keyed by record fileName; loadCurrentImage looks the current page up here.
	 */
	HashMap pageViews = new HashMap();
	AudioManager audioManager;
	/**
	 * Music-stream level from before muting, restored on unmute and in onDestroy.
	 */
	int savedVolume;
	boolean muted;
	int imageWidth;
	int imageHeight;
	UMSocialService shareService;
	SharePopupWindow sharePopup;
	int imageBufferOffset;
	boolean destroyed=false;
	/**
	 * Count of one; onCreate waits on it after starting handlerThread.
	 */
	CountDownLatch readyLatch;
	RemotePlaybackDao playbackDao;

	DisplayImageOptions imageOptions;
	protected Handler workerHandler;
	BroadcastReceiver interruptReceiver;

	// Reads the start and end time of the current record; false if either could not be parsed
	static boolean loadRecordTimes(RemoteImgSDShowActivity activity) {
		// The start is stored one second after the record's start time. Both strings are parsed
		// with no separator between the date and the hour.
		activity.playStartMillis = AppUtils.parseDateToMillis(
				DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).startTime,
				"yyyy-MM-ddHH:mm:ss") + 1000L;
		activity.playEndMillis = AppUtils.parseDateToMillis(
				DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).endTime,
				"yyyy-MM-ddHH:mm:ss");
		// The start is checked without the added second: a start that fails to parse gives 999.
		return activity.playStartMillis - 1000L != -1L && activity.playEndMillis != -1L;
	}

	static void registerInterruptReceiver(RemoteImgSDShowActivity activity) {
		// Each playback start calls this; the receiver is registered once.
		if (activity.interruptReceiver != null) {
			return;
		}
		activity.interruptReceiver = new InterruptPlayReceiver(activity);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		// The highest priority ranks this receiver first among receivers of ordered broadcasts for
		// these actions.
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// onDestroy unregisters it when it is not null.
		activity.registerReceiver(activity.interruptReceiver, filter);
	}

	protected final void updatePlayIcon(){
		// The icon update runs on handler's main-thread queue, so worker-thread tasks can call
		// this.
		handler.post(new PlayIconUpdateTask2(this));
	}
	/**
	 * Uses the absolute value, so a negative time prints like a positive one. Example: 3,725,000
	 * ms gives 1 h, 2 min, 5 s, so "01:02:05"; 65,000 ms has no hours and gives "01:05".
	 */
	private static String formatTime(int millis) {
		int absMillis = Math.abs(millis);
		int seconds = (absMillis / 1000) % 60;
		int totalMinutes = absMillis / 1000 / 60;
		int minutes = totalMinutes % 60;
		int hours = totalMinutes / 60;
		// Locale.US keeps the digits ASCII whatever the device locale.
		DecimalFormat decimalformat = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		decimalformat.applyPattern("00");
		String hourPart;
		if (hours > 0)
			hourPart = decimalformat.format(hours) + ":";
		else
			hourPart = "";
		return hourPart + decimalformat.format(minutes) + ":" + decimalformat.format(seconds);
	}

	/**
	 * The prepare step goes to handler and the open step goes to workerHandler, so they run on
	 * separate queues.
	 */
	static void startPlayback(RemoteImgSDShowActivity activity) {
		activity.handler.post(new LoadingViewsTask(activity));
		activity.workerHandler.post(new StartPlaybackTask(activity));
	}

	static void postPlayControlTask(RemoteImgSDShowActivity activity) {
		activity.workerHandler.post(new PlaybackPauseToggleTask(activity));
	}

	static void toggleMute(RemoteImgSDShowActivity activity) {
		if (activity.muted) {
			activity.muted = false;
			activity.volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_open_bg);
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, activity.savedVolume, 0);
		} else {
			// The current level is saved before forcing the stream to 0, so unmuting returns to
			// it; flag 0 shows no volume UI.
			activity.savedVolume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			activity.muted = true;
			activity.volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_close_bg);
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		}
	}

	// Logs in to the current device if it is not logged in yet and returns the login result
	static boolean ensureDeviceLogin() {
		// A loginHandle of 0 is taken as not logged in; loginEx returning 0 is taken as success.
		if (DeviceController.getInstance().getDataStore().getCurrentDevice().loginHandle == 0) {
			if (DeviceController.getInstance().loginEx(4, 7) == 0) {
				Log.i("Home", "Login device with device id success.");
				if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
					DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
				}
			} else {
				Log.e("Home", "Login device with device id fail.");
				if (DeviceController.getInstance().getDataStore().getCurrentDevice() != null) {
					DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
				}
			}
		}
		// When a handle already exists, no login is tried and the stored isLogged is returned.
		return DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on to the share SDK's single-sign-on handler registered for this
		// request code, if there is one.
		UMSsoHandler ssoHandler = shareService.getConfig()
				.getSsoHandler(requestCode);
		if (ssoHandler != null)
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
	}

	private void updateFloatLayout() {
		// Called on resume and for message 737, so the float layout follows the manager's running
		// state.
		if (RemotePlaybackManager.getInstance().isRunning()) {
			floatLayout.setVisibility(View.VISIBLE);
		} else {
			floatLayout.setVisibility( View.GONE);
		}
	}

	static void stopPlayback(RemoteImgSDShowActivity activity) {
		// The flag and icon change before the pause task is queued, so the UI shows the stop at
		// once.
		activity.playing = false;
		activity.updatePlayIcon();
		activity.workerHandler.post(new PausePlaybackTask(activity));
	}

	static void capturePicture(RemoteImgSDShowActivity activity) {
		// A double click makes no capture. The file name is the record's start time with ':'
		// turned into '-', followed by the current millis.
		if (!AppUtils.isDoubleClick()) {
			String path = AppUtils.getMediaFilePath(2,
					DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).startTime
							.replaceAll(":", "-") + System.currentTimeMillis(), activity);
			DeviceController.getInstance().captureAsync(path);
		}
	}

	static void measureImageSize(RemoteImgSDShowActivity activity) {
		// Measures only once, while imageWidth is still 0, from the drawable bounds of the pager's
		// first child.
		if (activity.imageWidth == 0) {
			int width = ((PhotoView) activity.viewPager.getChildAt(0).findViewById(R.id.image))
					.getDrawable().getBounds().width();
			int height = ((PhotoView) activity.viewPager.getChildAt(0).findViewById(R.id.image))
					.getDrawable().getBounds().height();
			((PhotoView) activity.viewPager.getChildAt(0).findViewById(R.id.image)).getImageMatrix()
					.getValues(new float[10]);
			activity.imageWidth = width;
			activity.imageHeight = height;
			Log.e("-------------", width + "-" + height + "-" + activity.imageWidth + "-" + activity.imageHeight);
		}
	}

	static boolean isLandscape(RemoteImgSDShowActivity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	static void saveImage(RemoteImgSDShowActivity activity) {
		// Copies the cached picture to a new media path named by the current millis. The source
		// path is built the same way as in loadCurrentImage: type 7 with the ':' characters
		// removed.
		FileUtils.copyFile(AppUtils.getMediaFilePath(7,
				DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).startTime
						.replaceAll(":", ""), activity),
				AppUtils.getMediaFilePath(2, "" + System.currentTimeMillis(), activity));
		Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
	}

	// Queues the current record for download unless it is already listed or another download is running
	static void addToDownloadList(RemoteImgSDShowActivity activity) {
		DownloadRecord record = DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos);
		// The DAO is opened on each call and closed on every return path below.
		activity.playbackDao.open();
		Cursor cursor = activity.playbackDao.queryAll();
		if (cursor != null) {
			String downloaded;
			String recordUser;
			String user;
			// Rows come newest first. A row matching device name, start time and user stops with a
			// duplicate toast. Otherwise the loop goes on while the row is already downloaded or
			// belongs to another user. It stops at the first row with downloaded "0" for this
			// user. Example: a newer row of this user with downloaded "0" and another start time
			// gives the busy toast, and nothing is queued.
			do {
				// Reaching the end with no match and no pending row queues the record and starts
				// the download.
				if (!cursor.moveToNext()) {
					activity.playbackDao.close();
					DeviceController.getInstance().getDataStore().downloadQueue.add(record);
					RemotePlaybackManager.getInstance().startDownload();
					return;
				}
				String name = cursor.getString(cursor.getColumnIndex("name"));
				String alarmTime = cursor.getString(cursor.getColumnIndex("alarmtime"));
				downloaded = cursor.getString(cursor.getColumnIndex("downloaded"));
				recordUser = cursor.getString(cursor.getColumnIndex("user"));
				user = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
				Log.e("fetchAll", name + "-" + alarmTime + "-" + downloaded + "-" + recordUser + "-" + user);
				// The match check comes before the pending check, so a pending row for this same
				// record gives the already-listed toast, not the busy one.
				if (name.equals(DeviceController.getInstance().getDataStore().getCurrentDevice().deviceName)
						&& alarmTime.equals(record.startTime) && recordUser.equals(user)) {
					Toast.makeText(activity,
							downloaded.equals("1") ? "该文件已下载" : "文件已存在下载列表中", Toast.LENGTH_SHORT).show();
					activity.playbackDao.close();
					return;
				}
			} while (!downloaded.equals("0") || !recordUser.equals(user));
			activity.playbackDao.close();
			Toast.makeText(activity, "已有文件正在下载", Toast.LENGTH_SHORT).show();
			return;
		}
		// With no cursor, the record is queued without any duplicate check.
		activity.playbackDao.close();
		DeviceController.getInstance().getDataStore().downloadQueue.add(record);
		RemotePlaybackManager.getInstance().startDownload();
	}

	// Shows the share and save buttons once the full image of the current page is loaded, else loads it
	static void loadCurrentImage(RemoteImgSDShowActivity activity) {
		// The picture buffer is cleared on every page visit.
		activity.imageBuffer = null;
		activity.imageBufferOffset = 0;
		// Records whose file name ends in "hmv" load no picture here.
		if (!DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).fileName.endsWith("hmv")) {
			String path = AppUtils.getMediaFilePath(7,
					DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).startTime
							.replaceAll(":", ""), activity);
			PhotoView photoView = (PhotoView) ((View) activity.pageViews
					.get(DeviceController.getInstance().getDataStore().downloadRecords.get(activity.imagePos).fileName))
					.findViewById(R.id.image);
			// A tag equal to the cache path marks the full picture as already shown; only then do
			// the buttons appear.
			if (photoView.getTag() != null && photoView.getTag().equals(path)) {
				// The share button is shown for one app name only; the save button is shown for
				// any app.
				if (DeviceController.getInstance().getDataStore().appName.equals("see1000")) {
					activity.shareButton.setVisibility(View.VISIBLE);
				}
				activity.saveButton.setVisibility(View.VISIBLE);
			} else {
				// Otherwise the picture is downloaded on the worker queue into that path.
				activity.workerHandler.post(new SdPicDownloadTask(activity, photoView, path));
			}
		}
	}

	@Override
	public final void initView() {this.observer.messageHandler = new ActivityMessageHandler(this);}

	final void stopDownload(){
		// downloadId is reset after stopping, so a second call does nothing.
		if (downloadId != 0) {
			DeviceController.getInstance().getJni().stopDownloadSDPic(downloadId);
			downloadId = 0;
		}
	}

	@Override
	public final String getPageName() {
		return null;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 737 re-syncs the float layout; 0 drives the progress loop.
		switch(msg.what){
		case 737:
			updateFloatLayout();			
			break;
		case 0:{
			// The next poll is 200 ms away until a start time arrives, then 500 ms. The delayed
			// message is queued before any reset below.
			if (remoteStartTime == 0) {
				remoteStartTime = DeviceController.getInstance().getJni().getRemoteStartPlayTime();
				if (remoteStartTime != 0)
					loadingBar.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed(0, 200);
			} else {
				handler.sendEmptyMessageDelayed(0, 500);
			}
			currentPosition = DeviceController.getInstance().getJni().getRemoteCurrentTime();
			int position = 0;
			int length = 0;
			// Before start there is no progress: both values stay 0 and the text reads
			// "00:00/00:00".
			if (remoteStartTime != 0 && currentPosition != 0) {
				length = (int) (playEndMillis - remoteStartTime);
				position = (int) currentPosition;
				// Within 500 ms of the end, progress is reset and the bar pinned full. Example:
				// end minus start of 60,000 and a current time of 59,600 give 60,100 ≥ 60,000.
				// resetProgress removes the message-0 poll just queued, so the loop stops.
				if (position + 500 >= length) {
					resetProgress();
					position = length;
				}
			}
			seekBar.setMax(length);
			seekBar.setProgress(position);
			timeText
					.setText(formatTime(position) + "/"
							+ formatTime(length));
		}

		default:
			break;
		}
		// false lets Handler's own handleMessage run too; the plain Handler created in onCreate
		// adds nothing there.
		return false;
	}

	final void resetPlayState() {
		remoteStartTime = 0;
		playEndMillis = 0;
		playStartMillis = 0;
		currentPosition = 0;
		// Removing message 0 ends the progress loop before the stop task is queued on the worker.
		handler.removeMessages(0);
		workerHandler.post(new StopPlaybackTask2(this));	
	}

	final void resetProgress(){
		playing = false;
		autoPlay = true;
		updatePlayIcon();
		resetPlayState();
		loadingBar.setVisibility(View.GONE);
		seekBar.setProgress(0);
		timeText.setText(formatTime(0)+"/"+formatTime((int)playEndMillis));
		// The queued stop task clears playHandle once it has stopped it.
		remoteStartTime = 0;
	}
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// The layout change is posted to handler with the new configuration, not done here.
		handler.post(new OrientationLayoutUpdater(this, configuration));
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_image_browse);
		// Keeps the screen on while this activity's window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		playbackDao = new RemotePlaybackDao(this);
		// Registers the five share targets and their single-sign-on handlers with the share SDK;
		// onActivityResult relies on them.
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
														SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
														SHARE_MEDIA.SINA);
		UMQQSsoHandler umqqssohandler = new UMQQSsoHandler(this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		umqqssohandler.addToSocialSDK();
		QZoneSsoHandler qzonessohandler = new QZoneSsoHandler(this,"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qzonessohandler.addToSocialSDK();
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();
		UMWXHandler weixinCircleHandler = new UMWXHandler(this,
				"YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		weixinCircleHandler.setToCircle(true);
		weixinCircleHandler.addToSocialSDK();
		playLocalView = (ImageView) findViewById(R.id.iv_play_local);
		timeText = (TextView) findViewById(R.id.tv_time);
		seekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
		View ll_playback_contrl = findViewById(R.id.ll_playback_contrl);
		ll_playback_contrl.invalidate();
		seekBar.setMax(100);
		seekBar.setProgress(0);
		// Created on the main thread, so its messages and posted tasks run there through
		// handleMessage.
		handler = new Handler(this);
		readyLatch = new CountDownLatch(1);
		handlerThread = new HandlerLooperThread(this, "com.syrovan.more.RemoteImgSDShowActivity");
		handlerThread.start();
		try {
			// Blocks the main thread until the latch is counted down; an interrupt becomes a
			// RuntimeException.
			readyLatch.await();
		} catch (InterruptedException interruptedexception) {
			throw new RuntimeException(interruptedexception);
		}
		playLocalView.setOnClickListener(new PlayButtonClickListener(this));
		playbackContent = findViewById(R.id.playback_content);
		loadingBar = (ProgressBar) findViewById(R.id.pb_playback_loading);
			backView=(ImageView)findViewById(R.id.browse_localimg_back);
			playControlView=(ImageView) findViewById(R.id.iv_play_control);
			deleteButton=(Button)findViewById(R.id.delete); 
			shareButton=(Button)findViewById(R.id.share);
			saveButton=(Button)findViewById(R.id.btn_remote_save);
			volumeButton=(Button)findViewById(R.id.btn_volume);
			pagerBackButton=(Button)findViewById(R.id.btn_pager_back);
			 floatLayout = (RelativeLayout) findViewById(R.id.btn_remote_image_float);
			 captureButton = this.findViewById(R.id.btn_capture);
			dateText=(TextView) this.findViewById(R.id.date);
			deleteDialog=new ConfirmDialog(this, "确定删除吗？", "删除", "取消");
			audioManager=(AudioManager) getSystemService(AUDIO_SERVICE);
			savedVolume=audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			volumeButton.setOnClickListener(new MuteClickListener(this));
			findViewById(R.id.iv_float_download).setOnClickListener(new OpenDownloadListClickListener(this));
			pagerBackButton.setOnClickListener(new BackClickListener2(this));
			captureButton.setOnClickListener(new PhotoActionClickListener(this));
			playControlView.setOnClickListener(new ZoomClickListener(this));
			backView.setOnClickListener(new CloseClickListener(this));
			shareButton.setOnClickListener(new ShareClickListener2(this));
			saveButton.setOnClickListener(new SdSaveClickListener(this));
			deleteButton.setOnClickListener(new SdDeleteClickListener(this));
			// Defaults to the first record when the extra is missing.
			imagePos = getIntent().getExtras().getInt("imagePos", 0);
			DisplayImageOptions.Builder builder=new DisplayImageOptions.Builder();
			// RGB_565 uses two bytes per pixel, and the options cache both in memory and on disk.
			imageOptions = builder.resetViewBeforeLoading(true).showStubImage(R.drawable.default_logo).showImageForEmptyUri(R.drawable.default_logo).imageScaleType(ImageScaleType.EXACTLY).cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			viewPager = (JazzyViewPager) this.findViewById(R.id.local_playback_pager);
			pagerAdapter = new PicPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(imagePos);
			viewPager.setTransitionEffect(TransitionEffect.Standard);
			handler.postDelayed(new RefreshSdRunnable(this), 1000);
			HMPlayView playView = ((HMPlayView) findViewById(R.id.play_view));
			playView.setPager(viewPager);
			dateText.setText(DeviceController.getInstance().getDataStore().downloadRecords.get(imagePos).startTime);
			// A jpeg record hides the play control, share and save buttons. Other records show the
			// play control, keep share hidden and leave save as laid out.
			if(DeviceController.getInstance().getDataStore().downloadRecords.get(imagePos).fileName.endsWith("jpeg")==true){
				playControlView.setVisibility(View.GONE);
				shareButton.setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
			}else{
				playControlView.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.GONE);	
			}
			// Set after setCurrentItem, so the opening page selection is not reported to it.
			viewPager.setOnPageChangeListener(new SdPageChangeListener(this));
			
			
	}
	protected void onDestroy() {
		// The flag makes the teardown run once, even if onDestroy comes again.
		if(!destroyed){
			handler.post(new EmptyTask(this));
			destroyed = true;
			if(interruptReceiver!=null)
				unregisterReceiver(interruptReceiver);
			// A page left muted gives the music stream its level from before the mute.
			if (muted) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			}
			handler.removeMessages(0);
			// resetPlayState queues the stop task before ReleaseResourcesTask on the same worker
			// queue, so the stop runs first.
			resetPlayState();
			stopDownload();
			workerHandler.post(new ReleaseResourcesTask(this));
		}
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets RESULT_OK for the caller before the default handling finishes the
			// activity.
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	protected void onRestart() {
		super.onRestart();
	}

	protected void onResume() {
		super.onResume();
		// Hands the manager this activity's main-thread handler and re-reads its running state on
		// each resume.
		RemotePlaybackManager.getInstance().setHandler(handler);
		updateFloatLayout();
	}

public static class InterruptPlayReceiver extends BroadcastReceiver {
	final RemoteImgSDShowActivity activity;
	String reasonKey;
	String homeKeyValue;

	public InterruptPlayReceiver(RemoteImgSDShowActivity activity) {
		super();
		// Extra key and value that mark a CLOSE_SYSTEM_DIALOGS broadcast sent for the home key.
		this.reasonKey = "reason";
		this.homeKeyValue = "homekey";
		this.activity=activity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only a ringing state finishes the activity; other call states do nothing.
		if (action.equals("android.intent.action.PHONE_STATE")) {
			if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_RINGING){
				Log.i("Home", "Incoming call.");
				activity.finish();
				return;
		    }
		} else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			String reason = intent.getStringExtra(reasonKey);
			if (reason != null && reason.equals(homeKeyValue)) {
				activity.finish();
				return;
			}
		} else if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")){
			activity.handler.postDelayed(new FinishInterruptTask(this), 1000);
		}
	}

}
}
