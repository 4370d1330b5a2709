/*
 * Plays a locally stored recording, whose path comes from the "file_path" intent extra, in a
 * full-screen page with play/pause, mute, capture and a progress bar. onCreate starts a worker
 * HandlerThread and blocks on startLatch until it signals, then posts a loading-view task to the
 * main handler and a start task to the worker handler 500 ms later. The main handler polls the
 * native playback position every 500 ms through handleMessage and stops the session near the end.
 * A broadcast receiver closes or interrupts the page on calls, the Home key, screen-off and
 * connectivity changes. The released flag gates network UI updates and makes onDestroy tear down
 * only once.
 */
package com.syrovan.remoteimage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.custom.PageTurnView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

/**
 * The activity is both the main handler's callback, for progress messages, and the click listener
 * for every control button.
 */
public class RemoteDownloadedPlayActivity extends HMActivity implements Handler.Callback, View.OnClickListener{
	/**
	 * 视频播放工作线程
	 */
	HandlerThread handlerThread;
	/**
	 * 等待工作线程启动的同步锁
	 */
	CountDownLatch startLatch;
	/**
	 * 截图按钮
	 */
	View captureView;
	/**
	 * 播放控制页面loading
	 */
	View loadingView;

	/**
	 * 当前网络是否可用
	 */
	private boolean networkAvailable;
	/**
	 * 当前网络类型
	 */
	private int networkType = -1;
	/**
	 * 主线程handler，处理播放进度消息
	 */
	Handler playHandler;
	/**
	 * 播放进度条
	 */
	private PlayerSeekBar seekBar;
	/**
	 * loading提示字段
	 */
	private TextView loadingText;
	/**
	 * 静音按钮
	 */
	Button volumeButton;
	/**
	 * 播放时间显示
	 */
	private TextView timeText;
	/**
	 * 系统中断广播接收者
	 */
	BroadcastReceiver interruptReceiver;
	/**
	 * 播放句柄，通过该句柄来查询播放进度
	 */
	int playHandle = -1;
	
	/**
	 * Start, stop, toggle and quit tasks are posted here; onCreate waits on startLatch before it
	 * posts anything to it.
	 */
	protected Handler workerHandler;
	/**
	 * 是否正在播放
	 */
	boolean playing = true;
	/**
	 * 是否已经关闭通道
	 */
	boolean released = true;
	/**
	 * 播放/暂停按钮
	 */
	ImageView playButton;
	/**
	 * 录像总时间长度
	 */
	int duration;
	/**
	 * 是否已经开始播放
	 */
	private boolean isStarted = false;
	/**
	 * 音量控制对象
	 */
	private AudioManager audioManager;
	/**
	 * 静音前的音量等级
	 */
	private int savedVolume;
	/**
	 * 静音标识符
	 */
	private boolean muted;
	
	private PageTurnView pageTurnView;

	/**
	 * When true, the next play click begins a new session through startPlayback instead of
	 * toggling; onClick clears it and handleMessage sets it again at the end of the recording.
	 */
	protected boolean readyToPlay = true;
	
	/**
	 * Splits milliseconds into fields, e.g. 3,725,000 ms gives 3725 s, so second 5, minute 2, hour
	 * 1 and "01:02:05"; 65,000 ms has hour 0 and gives "01:05". Locale.US keeps the digits ASCII.
	 */
	private static String formatTime(int timeInMillis) {
		timeInMillis = Math.abs(timeInMillis);
		int second = (timeInMillis / 1000) % 60;
		int minute = (timeInMillis / (1000 * 60)) % 60;
		int hour = (timeInMillis / (1000 * 60 * 60));
		NumberFormat f = NumberFormat.getInstance(Locale.US);
		DecimalFormat df = (DecimalFormat)f;
		df.applyPattern("00");
		return hour > 0 ? df.format(hour) + ":" + df.format(minute) + ":" + df.format(second) :
			df.format(minute) + ":" + df.format(second);
		
	} 
	/**
	 * 更新网络状态
	 * @param hasNotification 是否显示通知提示
	 */
	private void updateNetworkState(boolean hasNotification) {
		// After release the loading views must not be shown again.
		if (released) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) 
			HomeApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		networkAvailable = activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected();
		// The previous type is kept so a change from Wi-Fi to mobile data can be told apart from a
		// full loss of connection.
		int networkType = this.networkType;
		// -1 means no usable network, so a later Wi-Fi check on it fails.
		this.networkType = networkAvailable ? activeNetwork.getType() : -1;
		if (hasNotification) {
			// 如果原来的网络连接方式为Wi-Fi,现在不是Wi-Fi
			if (networkType == ConnectivityManager.TYPE_WIFI && 
					this.networkType != ConnectivityManager.TYPE_WIFI) {
				loadingView.setVisibility(View.VISIBLE);
				loadingText.setText(getString(R.string.reconnect_wifi));
			} else if (!networkAvailable) {
				loadingView.setVisibility(View.VISIBLE);
				loadingText.setText(getString(R.string.reconnect_network));
			}
		}
	}
	/**
	 * 开始播放slabel录像
	 */
	private void startPlayback() {
		// The loading view is shown on the main thread, while the start task runs on the worker
		// thread.
		playHandler.post(new ShowLoadingViewTask(this));
		// The start task runs 500 ms after ShowLoadingViewTask is posted, so the view step comes
		// first.
		workerHandler.postDelayed(new PlaybackStartTask(this), 500);
	}
	/**
	 * 停止播放slabel录像
	 */
	private void stopPlayback() {
		workerHandler.post(new StopPlaybackTask(this));
	}
	/**
	 * 隐藏控制按钮
	 */
	final void hideControls() {
		captureView.setVisibility(View.GONE);
		volumeButton.setVisibility(View.GONE);		
	}
	/**
	 * 显示控制按钮
	 */
	void showControls() {
		captureView.setVisibility(View.VISIBLE);
		volumeButton.setVisibility(View.VISIBLE);
	}
	/**
	 * 注册系统中断广播
	 */
	void registerInterruptReceiver() {
		// Each playback start calls this; the receiver is registered once.
		if (interruptReceiver != null) {
			return;
		}
		interruptReceiver = new InterruptPlayReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// This custom push action matches no branch in onReceive, so, like screen-off, it falls
		// through to the delayed task.
		filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(interruptReceiver, filter);
	}
	@Override
	public final void initView() {
		
	}
	@Override
	public final String getPageName() {
		return "报警录像";
	}

	/**
	 * 更新播放按钮图标
	 */
	protected final void updatePlayIcon() {
		// Posting to the main handler lets tasks on the worker thread update the icon.
		playHandler.post(new PlayIconUpdateTask(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (playHandle == -1) {
				break;
			}
			// The native position is taken as a percentage and scaled to milliseconds, e.g. 40
			// with a duration of 60000 gives 24000.
			int progress = (int)(DeviceController.getInstance().getJni().getLocalPlaybackpostion(playHandle) * duration / 100.0);
			// 所有演示完毕，会重新开始播放
			if (progress != 0 && progress + 250 >= duration) {
				playing = false;
				// 表示准备播放
				readyToPlay = true;
				updatePlayIcon();
				stopPlayback();
				loadingView.setVisibility(View.GONE);
				seekBar.setProgress(0);
				timeText.setText(formatTime(0) + "/" + formatTime(duration));		
				// The stop task clears playHandle once the session is stopped; the next run then
				// breaks at the playHandle check without posting again, which ends the polling loop.
			} else {
				seekBar.setMax(duration);
				seekBar.setProgress(progress);
				timeText.setText(formatTime(progress) + "/" + formatTime(duration));		
			}
			// Each run schedules the next one; the loop ends at the playHandle check or when
			// onDestroy removes message 0.
			playHandler.sendEmptyMessageDelayed(0, 500);
			break;
		default:
			break;
		}
		// Returning false also passes the message to the Handler's own handleMessage.
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			finish();
			break;
		// 播放
		case R.id.iv_play:
			// Once a recording has ended, a click starts a new session; while one is open, it
			// toggles pause on the worker thread.
			if (readyToPlay) {
				readyToPlay = false;
				startPlayback();
			} else {
				workerHandler.post(new PlaybackToggleTask(this));
			}
			break;
		// 声音
		case R.id.btn_volume:
			if (muted) {
				muted = false;
				volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_open_bg);

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			} else {
				// The current level is saved so that unmuting, or leaving the page while muted,
				// restores it.
				savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				muted = true;
				volumeButton.setBackgroundResource(R.drawable.playback_btn_volume_close_bg); 
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}
			
			break;
		case R.id.btn_capture:
			// Rapid repeated taps are ignored so that one press gives one capture.
			if (!AppUtils.isDoubleClick()) {
				String capturePath = AppUtils.getMediaFilePath(2,
						System.currentTimeMillis() + "", this);
				
				// The capture runs on its own thread, not on the worker or main thread.
				new Thread(new CaptureTask(this, capturePath)).start();
			}
			break;
		default:
			break;
		}
	}
	String filePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 保持屏幕一直运行，不会灭屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_playback);
		// 返回	
		findViewById(R.id.btn_back).bringToFront();
		findViewById(R.id.btn_back).setOnClickListener(this);
		// 截图按钮
		captureView = findViewById(R.id.btn_capture);
		captureView.setVisibility(View.GONE);
		captureView.setOnClickListener(this);

		
		loadingView = findViewById(R.id.view_loading);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		// 声音按钮
		volumeButton = (Button) findViewById(R.id.btn_volume);
		volumeButton.setOnClickListener(this);
		
		playButton = (ImageView) findViewById(R.id.iv_play);
		playButton.setOnClickListener(this);
		
		timeText = (TextView) findViewById(R.id.tv_time);
		seekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
		
		findViewById(R.id.ll_playback_contrl).invalidate();
		seekBar.setMax(100);
		seekBar.setProgress(0);
		
		// Created on the main thread with this activity as its callback, so message 0 reaches
		// handleMessage on the UI thread.
		playHandler = new Handler(this);
		
		pageTurnView = (PageTurnView) findViewById(R.id.pt_capture);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The capture page-turn view is sized to the full display.
		pageTurnView.setSize(dm.widthPixels, dm.heightPixels);
		
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// 初始化同步锁
		startLatch = new CountDownLatch(1);
		// 开启播放工作线程
		handlerThread = new PlaybackWorkerThread(this, "com.syrovan.homePlayBackActivity");
		// 启动线程
		handlerThread.start();
		// The main thread blocks here until the worker thread counts the latch down; an interrupt
		// is rethrown unchecked, which ends onCreate.
		try {
			// 等待线程启动之后才能正常提交消息
			startLatch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		// Read before startPlayback, so the delayed start task can use it.
		filePath = getIntent().getStringExtra("file_path");
		// 通道还未关闭
		released = false;
		// 隐藏拍照、声音……
		hideControls();
		// 更新网络状态
		updateNetworkState(false);
		// 开启播放
		startPlayback();
	}

	@Override
	protected void onDestroy() {
		// 表示没有销毁，则进行销毁
		// 通过标识位来保证回调函数运行次数为1次
		if (!released) {
			// 关闭通道
			released = true;
			if (interruptReceiver != null) {
				unregisterReceiver(interruptReceiver);
			}
			// A page left muted gives the music stream its level from before the mute.
			if (muted) {
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
			}
			// Pending progress polls are dropped first so that no poll runs against a session
			// being stopped.
			playHandler.removeMessages(0);
			stopPlayback();
			// 发送退出消息
			workerHandler.post(new QuitPlaybackTask(this));
		} 
		super.onDestroy();
	}
	/**
	 * 系统中断广播接收者
	 */
	public static class InterruptPlayReceiver extends BroadcastReceiver {
		final RemoteDownloadedPlayActivity activity;
		public InterruptPlayReceiver(RemoteDownloadedPlayActivity activity){
			this.activity = activity;
		}
		String extraKey = "reason";
		String homeKeyValue = "homekey";
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) { 
				// 需要android.permission.READ_PHONE_STATE
				TelephonyManager telephonyManager = (TelephonyManager)
						context.getSystemService(Context.TELEPHONY_SERVICE); 
				int state = telephonyManager.getCallState();
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					Log.i("Home", "Incoming call.");
					// An incoming call closes the playback page; off-hook and idle states are
					// ignored.
					activity.finish();
				    break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
				    //Device call state: Off-hook. At least one call exists that is dialing, 
				    //active, or on hold, and no calls are ringing or waiting.
				    break;
				case TelephonyManager.CALL_STATE_IDLE:
				    //Device call state: No activity.
				    break;
				}
			} else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) { //按Home键
				String event = intent.getStringExtra(extraKey);
				// Only the "homekey" reason closes the page, so other system dialog closes are
				// ignored.
				if (event != null && event.equals(homeKeyValue)) { 
					activity.finish();
				}
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) { 
				// Passing true lets a lost network or a loss of Wi-Fi show a reconnect message on
				// the loading view.
				activity.updateNetworkState(true);
			} else {
				// 延迟1s处理
				activity.playHandler.postDelayed(new InterruptFinishTask(this), 1000);
			}
		}
		
	}
	
}
