/*
 * Binds a camera by sound: onCreate wires the views, sets music volume to 80% of its maximum,
 * loads the send_audio clip and builds a 25-second timeout timer and a search timer.
 * startAudioBind sends the Wi-Fi info as audio and sets step 2. LAN search results pass through
 * addFoundDevice, which binds one device at a time, and BindResultHandler either moves to the next
 * found device or shows the success view. The step field decides what back does, and the success,
 * device-found and push-click paths share one teardown: cancel both timers, stop a pending audio
 * send and close an open LAN search.
 */
package com.syrovan.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.WifiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过音频方式添加设备
 * This class handles bind camera feature by audio.
 */
public class BindByAudioActivity extends HMActivity
{
	/** 发送音频指令页面 */
	RelativeLayout sendAudioLayout = null;
	/** 绑定设备成功页面 */
	LinearLayout bindSuccessLayout = null;
	/** 底部的确定按钮 */
	LinearLayout bottomButtonLayout = null;
	/** 绑定失败页面 */
	LinearLayout bindFailLayout = null;
	/** 重新发送 */
	Button restartButton = null;
    /** 重新用二维码绑定 */
    Button bindByZixingButton = null;
	private RelativeLayout titleBack = null;
	/** 加载对话框 */
	LoadingDialog loadingDialog = null;
	/** 退出添加流程的确认对话框 */
	ConfirmDialog confirmDialog = null;
	/** 绑定页面三个步骤的提示语 */
	TextView introductionText1 = null;
	TextView introductionText2 = null;
	TextView introductionText3 = null;

	/** 绑定标识 */
	boolean bindPending = false;
	/** 传入的Wi-Fi信息 */
	String wifiInfo = "";
	
	private StringBuilder statusBuilder = new StringBuilder();
	private int searchIndex = -1;
	/** 当前绑定的设备在搜索结果中的位置 */
	int devicePosition = 0;
	/** 正在绑定设备 */
	Boolean bindInProgress = false;

	/**
	 * Supplies the phone's IP address, gateway and netmask for startLanSearch.
	 */
	WifiHelper networkHelper = null;
	int retryCount = 0;
	/** 状态 */
	int step = 0;

	HMDefines.LanSearchInfo currentDevice = new HMDefines.LanSearchInfo();
	/**
	 * Holds serial numbers only and is used to skip repeats; each entry is appended together with
	 * its LanSearchInfo in searchResults, so index i in both lists is the same device.
	 */
	List foundDevices = new ArrayList();

	/**
	 * BindTimeoutTimer: after 25 seconds it stops a pending audio send and re-enables the restart
	 * button.
	 */
	CountDownTimer retryTimer = null;
	/**
	 * Started by startLanSearch and cancelled on success, on push click and in onDestroy.
	 */
	CountDownTimer searchTimer = null;

	private AudioManager audioManager = null;
	SoundPool soundPool = null;
	/** The loaded send_audio sound, replayed by playSoundEffect. */
	int soundId = 0;


    /** 监听推送通知点击广播，收到后结束绑定流程并关闭页面 */
    private PushClickReceiver pushClickReceiver = new PushClickReceiver(this);

	/** 绑定开始和结束的时间 */
	long startTime = 0L;
	long endTime = 0L;


	@Override
	public final String getPageName()
	{
		return "音频添加设备";
	}

	/** 按当前步骤处理返回：直接退出、提示退出或回到首页 */
	final void handleBack()
	{
		// Any other step, such as 1, falls through, so back does nothing while onKeyDown still
		// consumes the key.
		switch(step)
		{
			case 0:
				// The pool is released before finishing; after release it can no longer play, so
				// no later path may call playSoundEffect.
				this.soundPool.release();
				this.finish();
				break;
			case 2:
			case 4:
				this.showExitDialog();
				break;
			case 3:
				// Step 3 is set on message 520, so back after a successful bind returns to the
				// main page with a refresh.
				this.goToMain();
				break;
		}
	}

	/** 显示退出绑定流程对话框 */
	private void showExitDialog()
	{
		confirmDialog = new ConfirmDialog(this,"正在进行摄像机添加，退出将不会完成摄像机添加操作","确定", "取消");
		confirmDialog.show();
		// OK goes to BindByAudioExitClickListener; cancel only dismisses the dialog and leaves the
		// bind running.
		confirmDialog.setOkListener(new BindByAudioExitClickListener(this));
		confirmDialog.setCancelListener(new ConfirmCancelListener(this));
	}

	final void goToMain()
	{
		// Sets the shared data store's treeChanged flag before leaving, as each success path in
		// this page does.
		DeviceController.getInstance().getDataStore().treeChanged = true;

		Intent i=new Intent();
        i.setClass(BindByAudioActivity.this, MainActivity.class);
        // The extra asks MainActivity to refresh its device list; finish then removes this page
        // from the back stack.
        i.putExtra("refresh_device_list", true);
        startActivity(i);
        finish();
	}

	/** 搜索到新设备时加入列表，当前没有正在绑定的设备时开始绑定 */
	void addFoundDevice(HMDefines.LanSearchInfo info)
	{
		// A repeated serial number is ignored completely, so this method never adds a duplicate
		// entry to searchResults.
		if(!foundDevices.contains(info.sn))
		{
			foundDevices.add(info.sn);
			DeviceController.getInstance().getDataStore().searchResults.add(info);

			// Example: device A arrives and is bound at position 0; device B arrives during that
			// bind and is only queued at index 1 until message 620 reaches it.
			if(!foundDevices.isEmpty() && !bindInProgress)
			{
				// bindInProgress allows one bind at a time; later devices wait until message 620
				// advances devicePosition.
				currentDevice = info;
				bindInProgress = true;
				Log.i("Home", "Bind lan device, SN:" + currentDevice.sn + ",position" + devicePosition);
				DeviceController.getInstance().bindDeviceAsync(currentDevice.sn, currentDevice.loginKey);
			}
		}
	}

	/** 搜索到的设备即为当前绑定的设备时，结束绑定流程 */
	void onDeviceSearched(HMDefines.LanSearchInfo info)
	{
		if(info.sn.equals(DeviceController.getInstance().getDataStore().getCurrentDevice().serialNumber))
		{
			searchTimer.cancel();
			retryTimer.cancel();

			if(DeviceController.getInstance().getDataStore().lanSearchHandle != 0)
				DeviceController.getInstance().closeLanSearchAsync();

			// bindPending is cleared after stopping so the other teardown paths do not stop the
			// audio send a second time.
			if(bindPending)
			{
				DeviceController.getInstance().stopBindByAudio();
				bindPending = false;
			}

			DeviceController.getInstance().getDataStore().treeChanged = true;
			// The success UI change is posted to uiHandler, the DismissLoadingHandler installed in
			// initView, instead of being done inline.
			observer.uiHandler.post(new BindByAudioSuccessRunnable(this));
		}
	}

	/** 开始通过音频发送Wi-Fi信息 */
	void startAudioBind()
	{
		// Afterwards step 2 makes back ask for confirmation, and bindPending tells each teardown
		// path to stop the audio send.
		DeviceController.getInstance().startBindByAudio(wifiInfo);
		step = 2;
		bindPending = true;
	}

	/** 再次播放发送音频的提示音 */
	void playSoundEffect()
	{
		// Plays the preloaded clip once (loop 0) at normal rate (1); soundId is set in onCreate
		// when loading starts.
		soundPool.play(soundId, 50, 100, 1, 0, 1);
	}

	/** 开始局域网搜索设备 */
	void startLanSearch()
	{
		searchTimer.start();

		HMDefines.LanSearchParam searchCriterion = new HMDefines.LanSearchParam();
		searchCriterion.lanSearchMode = 3;
		searchCriterion.ipAddress = networkHelper.getIpAddress();
		searchCriterion.gateway = networkHelper.getGateway();
		searchCriterion.mask = networkHelper.getNetmask();
		DeviceController.getInstance().openLanSearchAsync(searchCriterion, new BindByAudioLanSearchCallback(this));
	}

	/** 点击返回键时，按当前步骤处理退出 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	if(keyCode == KeyEvent.KEYCODE_BACK)
    	{
    		this.handleBack();
    		// Handled here: in steps 2 and 4 the exit dialog decides whether the page closes.
    		return true;
    	}
    	return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_audio);

		sendAudioLayout = (RelativeLayout)this.findViewById(R.id.ll_send_audio);
		bindSuccessLayout = (LinearLayout)this.findViewById(R.id.ll_bind_success);
		bottomButtonLayout = (LinearLayout)this.findViewById(R.id.ll_bottom_button);
		bindFailLayout = (LinearLayout)this.findViewById(R.id.ll_bind_fail);
		restartButton = (Button)this.findViewById(R.id.bind_audio_restart);
		bindByZixingButton = (Button)this.findViewById(R.id.bind_by_zixing);
		this.titleBack = (RelativeLayout)this.findViewById(R.id.bind_title_back);
		this.introductionText1 = (TextView)this.findViewById(R.id.introduction1);
		this.introductionText2 = (TextView)this.findViewById(R.id.introduction2);
		this.introductionText3 = (TextView)this.findViewById(R.id.introduction3);

        bindByZixingButton.setVisibility(View.GONE);
		IntentFilter intentFilter = new IntentFilter("com.syrovan.push.action.NOTIFICATION_CLICK");
		// Registered here and unregistered in onDestroy; Android throws if a receiver is
		// unregistered without being registered, so the two calls must stay paired.
		this.registerReceiver(pushClickReceiver, intentFilter);

		wifiInfo = getIntent().getStringExtra("wifiInfo");
		// devicePosition indexes searchResults from 0 for this page's search only.
		DeviceController.getInstance().getDataStore().searchResults.clear();

		// Restart stays disabled until SoundLoadListener enables it once the clip has loaded.
		restartButton.setEnabled(false);
		restartButton.setBackgroundResource(R.drawable.enable_button);

		networkHelper = new WifiHelper(this);

		loadingDialog = new LoadingDialog(this,true);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Integer math multiplies before dividing: a maximum of 15 gives 15*8/10 = 12. Flag 0
		// shows no volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume *  8/10 , 0);

		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);

		// Loading is asynchronous; the id is passed to SoundLoadListener, which plays it when
		// loading completes.
		final int id = soundPool.load(this, R.raw.send_audio, 1);
		soundId = id;

		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, id));

		retryTimer = new BindTimeoutTimer(this);

		searchTimer = new BindByAudioTimer(this);

		titleBack.setOnClickListener(new BindByAudioBackClickListener(this));

		restartButton.setOnClickListener(new BindByAudioStepClickListener(this));

        bindByZixingButton.setOnClickListener(new BindByAudioScanClickListener(this));
	}

	@Override
    protected void onDestroy()
	{
        super.onDestroy();
        this.unregisterReceiver(pushClickReceiver);
        retryTimer.cancel();
        searchTimer.cancel();
    }

	@Override
	public final void initView()
	{
		observer.resultHandler = new BindResultHandler(this);
		observer.uiHandler = new DismissLoadingHandler(this);
	}

	/** 监听推送通知点击广播，收到后结束绑定流程并关闭页面 */
	public static class PushClickReceiver extends BroadcastReceiver
	{
	    final BindByAudioActivity activity;

	    public PushClickReceiver(BindByAudioActivity activity)
	    {
	        this.activity = activity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent)
	    {
	        // Only this action is in the filter registered in onCreate. On a match the page tears
	        // down like the success path, also releases the SoundPool, and closes.
	        if(intent.getAction().equals("com.syrovan.push.action.NOTIFICATION_CLICK"))
	        {
	            activity.retryTimer.cancel();
	            activity.searchTimer.cancel();
	            activity.soundPool.release();

	            if(activity.bindPending)
	            {
	                DeviceController.getInstance().stopBindByAudio();
	                activity.bindPending = false;
	            }

	            if(DeviceController.getInstance().getDataStore().lanSearchHandle != 0)
	                DeviceController.getInstance().closeLanSearchAsync();

	            activity.finish();
	        }
	    }
	}

}
