/*
 * Holds the fields of one push device token in a lazily created singleton and turns them into an
 * HMDefines.DeviceToken. PushManager2.syncPushToken resets and fills the fields through the
 * setters, then calls DeviceController.saveTokenAsync. buildDeviceToken combines the stored fields
 * with the login server address, the user and the currently selected sound name, and signs them
 * with an MD5 key. Since the state is shared, setters must run before buildDeviceToken for their
 * values to appear in the result.
 */
package com.syrovan.push;

import android.util.Log;

import com.syrovan.api.HMDefines;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;

/**
 * 报警推送的设备token管理类
 * 
 * 
 */
public final class DeviceTokenConfig {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static DeviceTokenConfig instance = null;
	private int forAll;
	private String key;
	private String sn;
	private String deviceToken;
	private boolean status;
	private String startTime;
	private String endTime;

	/**
	 * Defaults are forAll 1, status on, empty key, sn and token, and a fixed start and end time
	 * window.
	 */
	private DeviceTokenConfig() {
		this.forAll = 1;
		this.key = "";
		this.sn = "";
		this.deviceToken = "";
		this.status = true;
		this.startTime = "2014-01-01T00:00:00";
		this.endTime = "2014-12-31T23:59:59";
	}

	/**
	 * 获取管理类单例对象
	 * 
	 * @return DeviceTokenConfig
	 */
	public static DeviceTokenConfig getInstance() {
		if (instance == null) {
			instance = new DeviceTokenConfig();
		}
		return instance;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public void resetForAll() {
		this.forAll = 1;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public HMDefines.DeviceToken buildDeviceToken() {
		HMDefines.DeviceToken token = new HMDefines.DeviceToken();
		token.serverAddr = DeviceController.getInstance().getDataStore().session.loginServerInfo.ip;
		token.serverPort = DeviceController.getInstance().getDataStore().session.loginServerInfo.port;
		token.userName = DeviceController.getInstance().getDataStore().session.loginServerInfo.user;
		token.deviceType = 5;
		token.deviceToken = this.deviceToken;
		// Only the stored value 1 maps to 1; any other forAll value is sent as 0.
		token.forAll = this.forAll == 1 ? 1 : 0;
		token.status = this.status ? 1 : 0;
		token.timestamp = "201211261423";
		token.startTime = this.startTime;
		token.endTime = this.endTime;
		token.sn = this.sn;
		// Reads the current choice from PushSoundPlayer, creating that singleton if it does not
		// exist yet.
		token.sound = PushSoundPlayer.getInstance().getSelectedName();
		// 动态生成key值
		String dynPassword = token.deviceToken;
		// The key is the MD5 of user, deviceToken, the status digit, the forAll digit, the
		// timestamp and a fixed suffix, concatenated in that order. For example, user "u" with
		// token "a:b", status on and forAll 1 hashes "ua:b11" followed by the timestamp and the
		// suffix. The result is also kept in this.key.
		this.key = AppUtils.md5(DeviceController.getInstance().getDataStore().session.loginServerInfo.user + dynPassword + (status ? 1 : 0) + (this.forAll == 1 ? 1 : 0) + token.timestamp + "<push-key-salt>");
		token.key = this.key;
		Log.e("Home_push", token.serverAddr + "-" + token.serverPort + "-" + token.userName + "-" + token.deviceType + "-" + token.sn + "-" + token.deviceToken + "-" + token.status + "-" + token.timestamp + "-" + token.startTime + "-" + token.endTime);
		return token;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

}
