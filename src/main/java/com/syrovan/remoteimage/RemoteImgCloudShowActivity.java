/*
 * Shows the items of DeviceController's recordItems in a swipeable pager, starting at the
 * "imagePos" intent extra. Items whose type is "img" get share and save buttons, and other items
 * get a playback control. onCreate sets up the share platforms and starts a worker looper thread,
 * then blocks on readyLatch before wiring the views. Playback tasks (download, toggle, stop,
 * release) are posted to workerHandler. UI updates and a progress poll run on playbackHandler on
 * the main thread. playHandle of -1 means no session is open, and it gates the poll in
 * handleMessage.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.custom.HMPlayView;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.home2.DeviceController;
import com.syrovan.setting.ConfirmDialog;
import com.jfeinstein.jazzyviewpager.JazzyViewPager;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import uk.co.senab.photoview.PhotoView;

public class RemoteImgCloudShowActivity extends Activity implements Handler.Callback{

	private TextView timeText;
	private PlayerSeekBar seekBar;
	private ImageView backView;
	private Button deleteButton;

	ImageView playControlView;
	ImageView playLocalView;
	protected Handler workerHandler;
	/**
	 * Session handle for the JNI playback calls; -1 means none is open, and the poll in
	 * handleMessage only reads progress while it differs from -1.
	 */
	int playHandle = -1;
	boolean playing = false;
	boolean destroyed = false;
	View playbackContent;
	
	/**
	 * Total length in milliseconds; the poll scales the JNI percentage against it and formats it
	 * with formatTime.
	 */
	int duration;
	/**
	 * Set back to true when the poll sees playback reach its end.
	 */
	protected boolean canPlay = true;
	/**
	 * Created with a count of 1 in onCreate, which blocks on it until the worker thread counts it
	 * down.
	 */
	CountDownLatch readyLatch;
	HandlerThread workerThread;
	Handler playbackHandler;
	ProgressBar loadingBar;
	Button shareButton;
	Button saveButton;
	ConfirmDialog deleteDialog;
	String imageUrl;
	/**
	 * Takes milliseconds (sign dropped) and gives m:ss with two-digit fields, plus an hours field
	 * only when h > 0. For example 3723000 gives "01:02:03" and 65000 gives "01:05". Hours are not
	 * wrapped, and Locale.US keeps the digits ASCII.
	 */
	private static String formatTime(int ss) {

		ss = Math.abs(ss);
		int s = (ss / 1000) % 60;
		int m = (ss / 1000 / 60) % 60;
		int h = (ss / 1000 / 60 / 60);

		DecimalFormat formater = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		formater.applyPattern("00");
		String stringHour = h > 0 ? formater.format(h) + ":" : "";
		return stringHour + formater.format(m) + ":" + formater.format(s);
	}
	UMSocialService shareService;
	JazzyViewPager pager;
	ImagePagerAdapter pagerAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browse);
		shareService = UMServiceFactory.getUMSocialService("com.umeng.share");		
		shareService.getConfig().closeToast();
		// Limits the share menu to these five platforms; each needs its handler registered below.
		shareService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.SINA);
		
		// 添加QQ、QZone平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		// Sina's handler goes on the config so onActivityResult can look it up by request code.
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();
		

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		playLocalView = (ImageView) findViewById(R.id.iv_play_local);
		timeText = (TextView) findViewById(R.id.tv_time);
		seekBar = (PlayerSeekBar) findViewById(R.id.sb_video);
		findViewById(R.id.ll_playback_contrl).invalidate();
		// Starts as a 0–100 bar; the poll later switches the max to duration in milliseconds.
		seekBar.setMax(100);
		seekBar.setProgress(0);
		loadingBar = (ProgressBar) findViewById(R.id.pb_playback_loading);
		// Bound to the main looper with this activity as callback, so handleMessage and posted UI
		// tasks run on the UI thread.
		playbackHandler = new Handler(this);

		// The latch must exist before the thread starts, because the worker counts it down once it
		// is ready. await blocks the UI thread until then, and an interrupt is rethrown unchecked.
		readyLatch = new CountDownLatch(1);
		workerThread = new LooperThread(this, "com.syrovan.more.ImageShowActivity");
		workerThread.start();
		try {
			readyLatch.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}

		playLocalView.setOnClickListener(new PlayPauseClickListener(this));

		playbackContent = findViewById(R.id.playback_content);
		// Hidden until playback is started for a non-image item.
		playbackContent.setVisibility(View.GONE);
		
		backView = (ImageView)findViewById(R.id.browse_localimg_back);
		playControlView = (ImageView)findViewById(R.id.iv_play_control);//播放
		deleteButton = (Button)findViewById(R.id.delete);
		shareButton= (Button)findViewById(R.id.share);//分享
		saveButton= (Button)findViewById(R.id.btn_remote_save);//保存
		dateText = (TextView)findViewById(R.id.date);
		deleteDialog = new ConfirmDialog(this, "确定删除吗？","删除", "取消");
	

		playControlView.setOnClickListener(new ImageSizeClickListener(this));
	
		
		backView.setOnClickListener(new FinishClickListener(this));
		saveButton.setOnClickListener(new SaveImageClickListener(this));
		shareButton.setOnClickListener(new ShareClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		currentPosition = bundle.getInt("imagePos", 0);
		// 初始化显示多张图片的组件

		displayOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true)
				.showStubImage(R.drawable.default_logo)
				.showImageForEmptyUri(R.drawable.default_logo)
				.imageScaleType(ImageScaleType.EXACTLY)
				.cacheOnDisc(true).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		pager = (JazzyViewPager)findViewById(R.id.local_playback_pager);
		pagerAdapter = new ImagePagerAdapter(this);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentPosition);
		pager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
		HMPlayView playView = (HMPlayView)findViewById(R.id.play_view);
		playView.setPager(pager);
		// The date and the controls both come from the record at the starting position.
		dateText.setText(DeviceController.getInstance().getDataStore().recordItems.get(currentPosition).getTime());
		
		// Any type other than "img" is treated as playable: the play control shows and share/save
		// are hidden.
		if(!DeviceController.getInstance().getDataStore().recordItems.get(currentPosition).getType().equals("img")){
			playControlView.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);			
		}
		else{	
			playControlView.setVisibility(View.GONE);
			shareButton.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.VISIBLE);
		}
		pager.setOnPageChangeListener(new PageChangeListener(this));
		
	}
	final void stopPlayback() {
		workerHandler.post(new StopPlaybackRunnable(this));
	}

	static void startPlayback(RemoteImgCloudShowActivity activity) {
		// The loading bar is shown on the calling thread before the download task is queued on the
		// worker.
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.workerHandler.post(new DownloadRunnable(activity));
	}

	static void postPlaybackControl(RemoteImgCloudShowActivity activity) {
		activity.workerHandler.post(new TogglePlaybackRunnable(activity));
	}

	// Size of the first page's image as currently scaled by its matrix
	static void measureImageSize(RemoteImgCloudShowActivity activity) {
		int width = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getDrawable().getBounds().width();
		int height = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getDrawable().getBounds().height();
		Matrix imageMatrix = ((PhotoView) activity.pager.getChildAt(0).findViewById(R.id.image)).getImageMatrix();
		// Matrix.getValues fills the first nine slots; index 0 is the X scale and index 4 the Y
		// scale. For example, an 800x600 drawable at scale 0.5 gives 400x300.
		float[] values = new float[10];
		imageMatrix.getValues(values);
		float scaleX = values[0];
		float scaleY = values[4];
		activity.imageWidth = (int) (scaleX * width);
		activity.imageHeight = (int) (height * scaleY);
	}

	static boolean isLandscape(RemoteImgCloudShowActivity activity) {
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * -1 marks that no playback is open.
	 */
	static int resetPlayHandle(RemoteImgCloudShowActivity activity) {
		activity.playHandle = -1;
		return -1;
	}

	/**
	 * Filled by measureImageSize and used as the portrait size of playbackContent; both stay 0
	 * until measured.
	 */
	int imageHeight;
	int imageWidth;

	@Override
	protected void onDestroy() {
		// The flag keeps the teardown posts from being queued twice.
		if (!destroyed) {
			destroyed = true;
			// Pending poll messages are dropped before playback is stopped and the thread is released.
			playbackHandler.removeMessages(0);
			stopPlayback();
			// The worker queue runs posts in order, so the stop task runs before the thread is
			// released.
			workerHandler.post(new ReleaseThreadRunnable(this));
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back reports RESULT_OK to the caller, then default handling finishes the activity.
			setResult(RESULT_OK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the SSO handler registered for this request code so a share login
		// can complete.
		UMSsoHandler ssoHandler = shareService.getConfig().getSsoHandler(requestCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape stretches playbackContent to fill the parent. Portrait restores the measured
		// image size, which is 0x0 if measureImageSize has not run.
		if (newConfig.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			playbackHandler.post(new HideSystemUiRunnable(this));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playbackContent
					.getLayoutParams();
			params.height = RelativeLayout.LayoutParams.FILL_PARENT;
			params.width = RelativeLayout.LayoutParams.FILL_PARENT;
			playbackContent.setLayoutParams(params);
		} else {
			playbackHandler.post(new ShowSystemUiRunnable(this));
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playbackContent
					.getLayoutParams();
			params.height = imageHeight;
			params.width = imageWidth;
			playbackContent.setLayoutParams(params);
		}

	}

	/**
	 * Posting to playbackHandler lets worker-thread code update the play icon on the UI thread.
	 */
	protected final void postPlaybackUpdate() {
		playbackHandler.post(new UpdatePlayIconRunnable(this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// What 0 is the progress poll message, the same one onDestroy removes.
		case 0:
			if (playHandle != -1) {
				int playbackPostion = (int) DeviceController.getInstance()
						.getJni().getLocalPlaybackpostion(playHandle);
				// The JNI value is read as a percentage and scaled to milliseconds: 50 with
				// duration 60000 gives 30000.
				playbackPostion = (int)(playbackPostion * duration / 100.0);
				// Within 250 ms of the end counts as finished. With duration 60000, a position of
				// 59800 gives 60050 >= 60000, so it is finished. A position of 0 is excluded so
				// the start of a very short clip is not taken for its end.
				if (playbackPostion != 0
						&& playbackPostion + 250 >= duration) {
					playbackPostion = duration;
					playing = false;
					canPlay = true;
					postPlaybackUpdate();
					stopPlayback();
					loadingBar.setVisibility(View.GONE);
					seekBar.setProgress(0);
					timeText.setText(formatTime(0) + "/"
							+ formatTime(duration));

					// The stop task clears playHandle once the session is stopped, which stops
					// the polling: the delayed message below then finds -1 and does nothing.

				}

				else {
					// Progress is in milliseconds from here on, matching the max set in this line.
					seekBar.setMax(duration);
					seekBar.setProgress(playbackPostion);
					timeText.setText(formatTime(playbackPostion) + "/"
							+ formatTime(duration));
				}
				// Polls about twice a second for as long as playHandle is not -1.
				playbackHandler.sendEmptyMessageDelayed(0, 500);
			}
			break;
		}
		// Returning false lets the Handler's own handleMessage run too; the plain Handler built in
		// onCreate does nothing there.
		return false;
	}
	/**
	 * Built in onCreate with the logo as stub and empty-URI image, exact scaling, disk and memory
	 * caching, and RGB_565 at two bytes per pixel.
	 */
	DisplayImageOptions displayOptions;
	/**
	 * Index into recordItems of the page being shown, first taken from the intent extra.
	 */
	int currentPosition;
	TextView dateText;
	HashMap itemMap = new HashMap();

}
