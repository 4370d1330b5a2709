/*
 * Lets the user pick networks for binding a camera over Wi-Fi: onCreate wires the views and
 * registers BindWifiReceiver for scan-result and connectivity broadcasts until onDestroy.
 * updateScanResults collects camera hotspots (scanMode 1) or other networks for the list (scanMode
 * 2), and checkConnection reads the current connection and passes an SSID to onSsidUpdate.
 * onSsidUpdate acts by step, which starts at 4. It either waits for the chosen hotspot and then
 * opens a LAN search, waits for the home network and then binds currentDevice, or records the SSID
 * and prefills the saved password. Reconnects are retried five times before message 729 goes to
 * uiHandler.
 */
package com.syrovan.bind;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.custom.LoadingDialog;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.WifiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 选择Wi-Fi网络并绑定设备的界面 */
public class BindWifiActivity extends HMActivity
{
	/**
	 * SSIDs starting with this mark camera hotspots: they are collected in scan mode 1 and left
	 * out of the network list in mode 2.
	 */
	static String cameraSsidPrefix = "see1000";

	private RelativeLayout wifiChooseLayout = null;
	TextView currentWifiText = null;
	private ImageView currentWifiIcon = null;
	private ImageView chooseWifiIcon = null;
	EditText passwordEdit = null;
	Button nextButton = null;
	private RelativeLayout titleBack = null;
	private ListView wifiList = null;
	LoadingDialog loadingDialog = null;
	ImageView scanIcon = null;
	TextView errorText = null;
	private Animation loadingAnimation = null;
	CheckBox emptyPassCheck = null;

	private BroadcastReceiver wifiReceiver = null;
	/** 用于保存扫描到的摄像机热点 */
	List scanResults = new ArrayList();
	/** 用于初始化ListView */
	List wifiItems = new ArrayList();
	/**
	 * Scan mode 2 calls notifyDataSetChanged on it, so it must be set before that mode runs.
	 */
	WifiListAdapter wifiAdapter = null;

	/**
	 * Recorded by onSsidUpdate in steps 3 and 4, in the default case and on a step-2 match; step 2
	 * reconnects to it and saveWifiInfo stores it.
	 */
	String connectedSsid = "";
	String password = "";
	/**
	 * Capabilities string of connectedSsid from the last scan-mode-2 pass; it picks the reconnect
	 * type in step 2.
	 */
	String securityMode = "";

	private boolean isConnecting = false;

	WifiHelper networkHelper = null;

	/**
	 * Starting at 4 makes the first SSID update record the network and prefill the saved password.
	 */
	private int step = 4;
	/**
	 * 0 makes updateScanResults do nothing.
	 */
	int scanMode = 0;
	private int connectState = 0;

	/**
	 * Device bound by a step-2 match and by bindDevice.
	 */
	HMDefines.LanSearchInfo currentDevice = new HMDefines.LanSearchInfo();

	/** 选中的摄像机热点位置 */
	private int selectedIndex = 0;
	/** 失败后重新连接计数 */
	int retryCount = 0;


	/** 页面名称 */
	@Override
	public final String getPageName()
	{
		return "网络绑定";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_wifi);

		AppState.instanceCount = 0;

		wifiChooseLayout = (RelativeLayout)this.findViewById(R.id.rl_bind_wifichoose);
		currentWifiText = (TextView)this.findViewById(R.id.currentwifi);
		currentWifiIcon = (ImageView)this.findViewById(R.id.current_wifi_status);
		chooseWifiIcon = (ImageView)this.findViewById(R.id.iv_choose_wifi);
		wifiList = (ListView)this.findViewById(R.id.wifi_list);
		passwordEdit = (EditText)this.findViewById(R.id.edt_wifi_pass);
		nextButton = (Button)this.findViewById(R.id.bind_audio_next);
		titleBack = (RelativeLayout)this.findViewById(R.id.bind_title_back);
		scanIcon = (ImageView)this.findViewById(R.id.iv_wifi_scan_animation);
		errorText = (TextView)this.findViewById(R.id.wifi_error_msg);
		emptyPassCheck = (CheckBox)this.findViewById(R.id.wifi_empty_pass);

		nextButton.setEnabled(false);
		nextButton.setBackgroundResource(R.drawable.enable_button);

		networkHelper = new WifiHelper(this);

		loadingDialog = new LoadingDialog(this, true);

		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.loading_anim);

		// A linear interpolator keeps the loading animation at a constant rate.
		LinearInterpolator lin = new LinearInterpolator();
		loadingAnimation.setInterpolator(lin);

		passwordEdit.addTextChangedListener(new BindWifiPasswordWatcher(this));

		titleBack.setOnClickListener(new BindWifiCloseClickListener(this));

		nextButton.setOnClickListener(new BindWifiNextClickListener(this));

		wifiReceiver = new BindWifiReceiver(this);


		emptyPassCheck.setOnCheckedChangeListener(new BindWifiPasswordToggleListener(this));

		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

		this.registerReceiver(wifiReceiver, filter);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		this.unregisterReceiver(wifiReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key returns true, so super.onKeyDown never runs; back just finishes the page.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();

			return true;
		}
		return true;

	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	final void onSsidUpdate(String currentSsid)
	{
		// Step 1 waits for the selected camera hotspot, 2 for the home network before binding, and
		// 3 and 4 record the SSID; 3, 4 and a matched step 2 drop to 0.
		switch(step)
		{
			case 1:
				// selectedIndex picks the chosen hotspot's map from scanResults.
				String ssid = ((Map)scanResults.get(this.selectedIndex)).get("ssid").toString();

				if(currentSsid.equals(ssid))//选中的wifi的ssid和当前的ssid一致，证明手机已经准备好，进行搜索
				{
					HMDefines.LanSearchParam searchCriterion = new HMDefines.LanSearchParam();
					// The search parameters describe the phone's current network as reported by
					// WifiHelper.
					searchCriterion.lanSearchMode = 3;
					searchCriterion.ipAddress = networkHelper.getIpAddress();
					searchCriterion.gateway = networkHelper.getGateway();
					searchCriterion.mask = networkHelper.getNetmask();
					connectState = 2;
					DeviceController.getInstance().openLanSearchAsync(searchCriterion,new BindWifiLanSearchCallback(this));

					loadingDialog.setProgress(20, R.string.progress_connect_device);
				}
				else//否则重试连接wifi，最多重试5次
				{
					this.retryCount++;
					Log.d("not the same", ssid + "_"+ currentSsid);
					// retryCount is bumped before the check: mismatches 1 to 5 reconnect, and the
					// 6th sends 729 without reconnecting.
					if(this.retryCount < 6)
					{
						// Type 1 with an empty password is the code's open-network form, as in the
						// reconnect branch below, where 2 goes with WEP and 3 with PSK.
						networkHelper.connectToNetwork(ssid, 1, "");
					}
					else
					{
						this.observer.uiHandler.sendEmptyMessage(729);
					}
				}
				break;
			case 2:

				if(currentSsid.equals(connectedSsid))
				{
					loadingDialog.setProgress(80, R.string.progress_connect_device);

					// step is set to 0 before binding so later SSID updates fall to the default
					// case and do not bind again.
					step = 0;
					this.connectedSsid = currentSsid;
					Log.i("Home", "Bind lan device, SN:" + this.currentDevice.sn);
					DeviceController.getInstance().bindDeviceAsync(this.currentDevice.sn, this.currentDevice.loginKey);
				}
				else//否则重试连接wifi，最多重试5次
				{
					this.retryCount++;

					if(this.retryCount < 6)
					{
						String retrySsid = connectedSsid;
						String retryPassword = password;
						String retrySecurity = securityMode;
						// A saved configuration with a pre-shared key is re-enabled as is;
						// otherwise the connection type comes from securityMode.
						WifiConfiguration retryWifi = networkHelper.findConfiguration(retrySsid);

						if((retryWifi != null) && (retryWifi.preSharedKey != null))
						{
							networkHelper.addAndEnableNetwork(retryWifi);
						}
						else
						{
							if((retrySecurity.equals("")) || (retrySecurity.equals("[ESS]")))
							{
								networkHelper.connectToNetwork(retrySsid, 1, "");
							}
							else
							{
								if(step == 2)
								{
									// PSK is tested before WEP. Capabilities with neither make no
									// attempt this time, yet the update still counts as a retry.
									if(retrySecurity.contains("PSK"))
									{
										networkHelper.connectToNetwork(retrySsid, 3, retryPassword);
									}
									else if(retrySecurity.contains("WEP"))
									{
										networkHelper.connectToNetwork(retrySsid, 2, retryPassword);
									}
								}
							}
						}

					}
					else
					{
						this.observer.uiHandler.sendEmptyMessage(729);
					}
				}
				break;
			case 3:
				step = 0;
				this.connectedSsid = currentSsid;
				break;
			case 4:
				step = 0;
				this.connectedSsid = currentSsid;
				SharedPreferences savedWifi = getSharedPreferences("user_info", MODE_PRIVATE);
				String lastSsid = savedWifi.getString("wifi_ssid", "");
				String lastPassword = savedWifi.getString("wifi_password", "");

				// Prefill only when the saved SSID is the current one and a non-empty password was
				// saved.
				if(lastSsid.equals(this.connectedSsid) && (!lastPassword.equals("")))
				{
					passwordEdit.setText(lastPassword);
					passwordEdit.setSelection(lastPassword.length());
				}
				break;
			default:
				this.connectedSsid = currentSsid;
				break;

		}

		// The label shows the SSID passed in, whatever the step.
		currentWifiText.setText(currentSsid);
	}

	/** 显示加载对话框 */
	void startLoading()
	{
		loadingDialog.show();
	}

	/** 绑定局域网中找到的设备 */
	void bindDevice()
	{
		DeviceController.getInstance().bindDeviceAsync(this.currentDevice.sn, this.currentDevice.loginKey);
	}

	/** 保存当前Wi-Fi的ssid和密码 */
	void saveWifiInfo()
	{
		// commit writes synchronously; step 4 of onSsidUpdate reads these values back.
		SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
		editor.putString("wifi_ssid", this.connectedSsid);
		editor.putString("wifi_password", passwordEdit.getText().toString());
		editor.commit();
	}

	/** 按扫描模式处理Wi-Fi扫描结果：1为摄像机热点，2为其他Wi-Fi网络 */
	void updateScanResults()
	{
		switch(scanMode)
		{
			case 1:
			{
				List results = networkHelper.scanNetworks();
				for(int i = 0; i < results.size(); i++)
				{
					if(((ScanResult)results.get(i)).SSID.startsWith(cameraSsidPrefix))
					{
						// Every map holds the same constant values apart from ssid and
						// capabilities, so contains skips a hotspot already listed with the same
						// security.
						Map map = new HashMap();
						map.put("ssid", ((ScanResult)results.get(i)).SSID);
						map.put("capabilities", ((ScanResult)results.get(i)).capabilities);
						map.put("sn", "");
						map.put("login_key", "");
						map.put("type", 0);
						map.put("is_checked", false);
						if(!scanResults.contains(map))
						{
							scanResults.add(map);
						}
					}
				}
				break;
			}
			case 2:
			{
				List results = networkHelper.scanNetworks();
				for(int i = 0; i < results.size(); i++)
				{
					if(((ScanResult)results.get(i)).SSID.equals(this.connectedSsid))
					{
						// If the connected SSID appears more than once in the scan, the last match
						// sets securityMode.
						securityMode = ((ScanResult)results.get(i)).capabilities;
					}
					Log.d("wifi list", ((ScanResult)results.get(i)).SSID);
					if(!((ScanResult)results.get(i)).SSID.startsWith(cameraSsidPrefix))
					{
						Map map = new HashMap();
						//信号强度图标
						if(Math.abs(((ScanResult)results.get(i)).level) > 70)
						{
							map.put("level", R.drawable.bind_net_wifi_1);
						}
						else if(Math.abs(((ScanResult)results.get(i)).level) > 60)
						{
							map.put("level", R.drawable.bind_net_wifi_2);
						}
						else if(Math.abs(((ScanResult)results.get(i)).level) > 50)
						{
							map.put("level", R.drawable.bind_net_wifi_3);
						}
						else if(Math.abs(((ScanResult)results.get(i)).level) > 40)
						{
							map.put("level", R.drawable.bind_net_wifi_4);
						}
						else
						{
							map.put("level", R.drawable.bind_net_wifi_4);
						}
						map.put("ssid", ((ScanResult)results.get(i)).SSID);
						map.put("is_connected", ((ScanResult)results.get(i)).SSID.equals(this.connectedSsid));
						map.put("capabilities", ((ScanResult)results.get(i)).capabilities);
						// Entries compare by the whole map, including level and is_connected, so
						// the same SSID is added again when either value differs.
						if(!wifiItems.contains(map))
						{
							wifiItems.add(map);
							wifiAdapter.notifyDataSetChanged();
						}
					}
				}
				break;
			}
			default:
				break;
		}
	}

	/** 检查网络连接状态并更新当前Wi-Fi */
	void checkConnection()
	{
		// "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
		ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
		NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected())
		{
			// The cached connection info is refreshed before the SSID is read.
			networkHelper.refreshConnectionInfo();
			onSsidUpdate(networkHelper.getSsid());
		}
		else if(mobileInfo != null && mobileInfo.isConnected() && !connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting())
		{
			// On mobile data alone, the remembered SSID is passed in so the step logic still runs
			// with the last known network.
			onSsidUpdate(this.connectedSsid);
		}
		else
		{
			// Neither Wi-Fi nor mobile counts as connected, or Wi-Fi is still connecting.
			currentWifiText.setText(R.string.bind_network_unavailable);
		}
	}

	@Override
	public final void initView()
	{
		// Result messages go to BindWifiIdleHandler, and UI messages such as 729 go to
		// BindWifiResultHandler.
		this.observer.resultHandler = new BindWifiIdleHandler(this);
		this.observer.uiHandler = new BindWifiResultHandler(this);
	}
}
