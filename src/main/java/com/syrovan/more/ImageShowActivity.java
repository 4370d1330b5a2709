/*
 * onCreate configures the share platforms, starts the worker HandlerThread and blocks until its
 * handler exists. It then binds the views, the pager and an interrupt receiver. The start, stop,
 * pause, capture and release steps are all posted to workerHandler, so they run on the worker in
 * the order they were posted, while view changes come back through handler. handleMessage
 * reschedules itself every 500 ms while a recording plays and tears the playback view down at its
 * end. onDestroy queues the stop before the release, and the single worker queue keeps that order.
 */
package com.syrovan.more;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jfeinstein.jazzyviewpager.JazzyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syrovan.client.R;
import com.syrovan.custom.SharePopupWindow;
import com.syrovan.home2.DeviceController;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.HMActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import uk.co.senab.photoview.PhotoView;

/**
 * Viewer of the local pictures and recordings (the shared imageItems list), opened by
 * LocalImgActivity at extra "imagePos". A recording plays by local playback on a worker thread
 * (workerHandler); handler is the UI thread's handler, which also polls the playback progress
 * (message 0). The screen closes with RESULT_OK so the list refreshes.
 */
public class ImageShowActivity extends HMActivity implements Handler.Callback {

	JazzyViewPager viewPager;
	ImagePagerAdapter pagerAdapter;
	List pageViews = new ArrayList();
	DisplayImageOptions displayOptions;
	TextView dateText;
	ImageView playControlButton;
	Button shareButton;
	ImageView playLocalButton;
	ProgressBar loadingBar;
	View playbackContent;
	ConfirmDialog confirmDialog;
	SharePopupWindow sharePopup;
	UMSocialService shareService;
	private SeekBar seekBar;
	private TextView timeText;
	private BroadcastReceiver interruptReceiver;

	/** The shown item's index in imageItems. */
	int position;
	/** The local playback handle, -1 when none is open. */
	int playbackHandle = -1;
	/** Length of the playing recording, ms. */
	int duration;
	/**
	 * Size of the picture on screen, as last measured by startPlayback; the portrait playback
	 * layout uses it.
	 */
	int imageWidth;
	int imageHeight;
	/** The recording file the play button plays. */
	String recordPath = "";
	/**
	 * Cleared in handleMessage when the recording reaches its end.
	 */
	boolean playing = false;
	/** True while the system UI is shown (a tap on the playback hides it). */
	boolean systemUiShown = true;
	/**
	 * Set first thing in onDestroy.
	 */
	boolean stopped = false;

	/**
	 * Created on the UI thread with this activity as its callback, so its messages reach
	 * handleMessage and its posted runnables run on the UI thread.
	 */
	Handler handler;
	/**
	 * Belongs to the worker thread and is set from there, which is why onCreate waits on loadLatch
	 * before anything can use it.
	 */
	Handler workerHandler;
	/**
	 * Has a count of one, so a single countDown releases onCreate.
	 */
	CountDownLatch loadLatch;
	HandlerThread handlerThread;

	@Override
	public final String getPageName() {
		return "本地图片查看";
	}

	@Override
	public final void initView() {
		observer.handler = new CaptureSuccessHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);

		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
		// The SDK's own share toasts are turned off, and only the five platforms listed are
		// offered.
		shareService.getConfig().closeToast();
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
				SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
		// Each handler registers itself with the social SDK. QQ and Qzone use the same key pair,
		// and WeChat gets two handlers, the second one set to post to the circle.
		new UMQQSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		new QZoneSsoHandler(this, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY").addToSocialSDK();
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET").addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		handler = new Handler(this);
		loadLatch = new CountDownLatch(1);
		handlerThread = new ImageShowThread(this, "com.syrovan.more.ImageShowActivity");
		handlerThread.start();
		try {
			// workerHandler is set on the worker thread before the latch opens.
			loadLatch.await();
		} catch (InterruptedException e) {
			// An interrupt while waiting is turned into an unchecked exception, so onCreate never
			// continues without workerHandler.
			throw new RuntimeException(e);
		}

		dateText = (TextView) findViewById(R.id.date);
		playControlButton = (ImageView) findViewById(R.id.iv_play_control);
		shareButton = (Button) findViewById(R.id.share);
		playLocalButton = (ImageView) findViewById(R.id.iv_play_local);
		loadingBar = (ProgressBar) findViewById(R.id.pb_playback_loading);
		playbackContent = findViewById(R.id.playback_content);
		seekBar = (SeekBar) findViewById(R.id.sb_video);
		timeText = (TextView) findViewById(R.id.tv_time);
		confirmDialog = new ConfirmDialog(this, "确定删除吗？", "删除", "取消");
		// The bar starts on a 0 to 100 scale; handleMessage later changes its max to the recording
		// length in ms.
		seekBar.setMax(100);
		seekBar.setProgress(0);
		// The shared layout's save and volume buttons are hidden on this page.
		findViewById(R.id.btn_remote_save).setVisibility(View.GONE);
		findViewById(R.id.btn_volume).setVisibility(View.GONE);

		findViewById(R.id.browse_localimg_back).setOnClickListener(new ImageShowCloseListener(this));
		findViewById(R.id.btn_pager_back).setOnClickListener(new FinishWithResultListener(this));
		findViewById(R.id.delete).setOnClickListener(new ConfirmDialogListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		playControlButton.setOnClickListener(new StartPlaybackClickListener(this));
		playbackContent.setOnClickListener(new ToggleViewListener(this));
		playLocalButton.setOnClickListener(new PlayPauseClickListener(this));
		findViewById(R.id.btn_capture).setOnClickListener(new CaptureClickListener(this));

		// The intent must carry extras, since getExtras() is dereferenced here; without imagePos
		// the first item is shown.
		position = getIntent().getExtras().getInt("imagePos", 0);
		// Views are reset before loading, and the default logo shows while loading or for an empty
		// uri. RGB_565 takes half the memory of ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showImageOnLoading(R.drawable.default_logo)
				.showImageForEmptyUri(R.drawable.default_logo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		viewPager = (JazzyViewPager) findViewById(R.id.local_playback_pager);
		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(position);
		viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		// Set after the first page, so the page listener only follows swipes; this sets the first.
		ImagePageChangeListener pageListener = new ImagePageChangeListener(this);
		pageListener.onPageSelected(position);
		viewPager.setOnPageChangeListener(pageListener);

		// These are the four actions InterruptPlayReceiver handles; PHONE_STATE is only delivered
		// to an app that holds the matching phone-state permission.
		interruptReceiver = new InterruptPlayReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PHONE_STATE");
		filter.addAction("android.intent.action.SCREEN_OFF");
		filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		filter.addAction("com.syrovan.push.action.NOTIFICATION_CLICK");
		registerReceiver(interruptReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Set before the teardown, so any later check of stopped sees the page closing.
		stopped = true;
		// The receiver is removed first, so no broadcast reaches the page during teardown.
		unregisterReceiver(interruptReceiver);
		off();
		// The release is posted after the stop queued by off(), and the worker runs them in that
		// order, so the stop always runs before the release.
		workerHandler.post(new ReleaseRunnable(this));
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key sets RESULT_OK; super then handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape fills the screen with the playback, while portrait restores the picture's size
		// from the last startPlayback. StartPlaybackClickListener uses the same two branches.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playbackContent.getLayoutParams();
		if (isLandscape()) {
			hideSystemUi();
			params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		} else {
			showSystemUi();
			params.height = imageHeight;
			params.width = imageWidth;
		}
		playbackContent.setLayoutParams(params);
	}

	/** Stops the playback on the worker thread. */
	final void stopPlayback() {
		workerHandler.post(new StopPlaybackRunnable(this));
	}

	/** Stops the playback; the progress poll ends with it. */
	final void off() {
		stopPlayback();
	}

	/** Pauses or resumes the playing recording (the play button of the playback bar). */
	final void togglePause() {
		// With no open playback (-1), the tap does nothing.
		if (playbackHandle != -1) {
			workerHandler.post(new TogglePlaybackRunnable(this));
		}
	}

	/** Captures the playback's current frame into the pictures folder. */
	final void capture() {
		// Needs an open playback, and AppUtils.isDoubleClick drops a second tap that comes too
		// soon. The file path is built from the current timestamp on the UI thread before the task
		// is queued.
		if (playbackHandle != -1 && !AppUtils.isDoubleClick()) {
			workerHandler.post(new CaptureRunnable(this, AppUtils.getMediaFilePath(2, AppUtils.getTimestampString(), this)));
		}
	}

	/** Starts playing the recording in recordPath, in the area the picture takes on screen. */
	final void startPlayback() {
		// The size is taken from the PhotoView of the page at position. If that page or its
		// display rect is missing, the previous imageWidth and imageHeight are kept.
		View page = viewPager.findViewFromObject(position);
		if (page != null) {
			RectF rect = ((PhotoView) page.findViewById(R.id.image)).getDisplayRect();
			if (rect != null) {
				imageWidth = (int) rect.width();
				imageHeight = (int) rect.height();
			}
		}
		// The loading swap is queued to the UI thread and the start to the worker; they run on
		// different threads, so neither waits for the other.
		handler.post(new ShowLoadingRunnable(this));
		workerHandler.post(new StartLocalPlaybackRunnable(this));
	}

	/** True in landscape, where the playback fills the screen. */
	final boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** Hides the system UI. */
	final void hideSystemUi() {
		findViewById(R.id.imageshow).setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/** Shows the system UI again. */
	final void showSystemUi() {
		findViewById(R.id.imageshow).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		systemUiShown = true;
	}

	/** The progress bar starts again from 0 (a ProgressBar takes this from any thread). */
	final void resetProgress() {
		seekBar.setProgress(0);
	}

	/** Refreshes the play/pause icon on the UI thread. */
	final void updatePlayIcon() {
		handler.post(new UpdatePlayIconRunnable(this));
	}

	/** Message 0: shows the playback progress every half second until the recording ends. */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0 && playbackHandle != -1) {
			// The handle's position is scaled as a percentage of the recording: 50 with a 60000 ms
			// duration gives 30000 ms.
			int played = (int) (DeviceController.getInstance().getJni().getLocalPlaybackpostion(playbackHandle)
					* duration / 100.0);
			// The end is declared once played is non-zero and within 250 ms of the duration, so
			// with 60000 ms a reading of 59750 already counts. A zero reading is never taken as
			// the end, so a recording that has not yet moved keeps polling.
			if (played != 0 && played + 250 >= duration) {
				// The end: the picture and its play button come back.
				playing = false;
				systemUiShown = true;
				updatePlayIcon();
				stopPlayback();
				seekBar.setProgress(0);
				timeText.setText(formatTime(0) + "/" + formatTime(duration));
				playbackContent.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				playControlButton.setVisibility(View.VISIBLE);
			} else {
				// The bar switches to a millisecond scale here, so its progress equals played.
				seekBar.setMax(duration);
				seekBar.setProgress(played);
				timeText.setText(formatTime(played) + "/" + formatTime(duration));
				// Reposting only in this branch is what ends the poll: after the end, or with no
				// open handle, no new message 0 is sent.
				handler.sendEmptyMessageDelayed(0, 500);
			}
		}
		// Always true, so every message to this handler counts as handled.
		return true;
	}

	/** ms as mm:ss. */
	private static String formatTime(int ms) {
		// Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
		return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
	}

	/** Closes the viewer on an incoming call, the home key, screen off or a push click. */
	public static class InterruptPlayReceiver extends BroadcastReceiver {
		final ImageShowActivity activity;

		public InterruptPlayReceiver(ImageShowActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only a ringing call closes the page; other call states are ignored.
			if (action.equals("android.intent.action.PHONE_STATE")) {
				if (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState() == TelephonyManager.CALL_STATE_RINGING) {
					activity.finish();
				}
			} else if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				// Only the home-key reason closes the page; dialogs closed for any other reason
				// are ignored.
				if ("homekey".equals(intent.getStringExtra("reason"))) {
					activity.finish();
				}
			} else {
				// SCREEN_OFF and the push click land here and close the page one second later
				// through FinishActivityTask, posted on the UI handler.
				activity.handler.postDelayed(new FinishActivityTask(this), 1000);
			}
		}
	}
}
