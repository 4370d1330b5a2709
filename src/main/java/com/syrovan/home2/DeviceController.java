/*
 * Gives the app one shared gateway to a native device SDK, pairing each SDK call with state kept
 * in AppState. Account-level calls read the user id or login server address from the session, and
 * device-level calls read the login, video, talk, audio or record handle of the current device.
 * Methods that open something store the returned id or handle, turning the SDK's -1 into -1 and
 * any other value into 0; several matching close methods pass that value back and then reset it to
 * 0. Each ...Async method first writes its inputs into AppState or the current device, then queues
 * a task built around the shared HomeManager on TaskExecutor. The code needs connectServer before
 * user-id calls, getTree before sortTree and getRoot, and login or loginEx before handle-based
 * calls.
 */
package com.syrovan.home2;

import com.syrovan.api.HMCallback.LanSearchCallback;
import com.syrovan.api.HMCallback.NetworkCallback;
import com.syrovan.api.HMCallback.RenderCallback;
import com.syrovan.api.HMDefines.AlarmHistoryInfo;
import com.syrovan.api.HMDefines.DeviceToken;
import com.syrovan.api.HMDefines.LanSearchParam;
import com.syrovan.api.HMDefines.LiveDeviceInfo;
import com.syrovan.api.HMDefines.OpenAudioParam;
import com.syrovan.api.HMDefines.OpenAudioRes;
import com.syrovan.api.HMDefines.OpenTalkParam;
import com.syrovan.api.HMDefines.OpenVideoParam;
import com.syrovan.api.HMDefines.OpenVideoRes;
import com.syrovan.api.HMDefines.ShareDeviceInfo;
import com.syrovan.api.HMDefines.SysNotificationInfo;
import com.syrovan.api.HMDefines.UpgradeProgress;
import com.syrovan.api.HMJniInterface;
import com.syrovan.push.DeviceTokenConfig;
import com.syrovan.utility.TaskExecutor;

import java.util.Locale;

public final class DeviceController {
	/**
	 * Built once in the constructor and exposed through getJni, so code outside this class talks
	 * to the same SDK object.
	 */
	private HMJniInterface jni = null;
	/**
	 * Written by the methods below and read back by later calls and by queued tasks: session ids,
	 * the current device record, LAN search settings and cached results.
	 */
	private AppState dataStore = null;
	/**
	 * The same HomeManager goes into the constructor of every task queued here.
	 */
	private HomeManager homeManager = null;
	
	private static DeviceController instance = null;
	
	private DeviceController() {
		jni = new HMJniInterface();
		dataStore = new AppState();
		homeManager = new HomeManager();
	}
	
	/**
	 * Synchronized so that two threads calling first at the same moment cannot each build a
	 * controller, which would leave two SDK objects and two separate AppState instances.
	 */
	public static synchronized DeviceController getInstance() {
		if (null == instance) {
			instance = new DeviceController();
		}
		
		return instance;
	}
	
	public HomeManager getHomeManager() {
		return homeManager;
	}
	
	public AppState getDataStore() {
		return dataStore;
	}
	
	public HMJniInterface getJni() {
		return jni;
	}
	
	/**
	 * The answer is stored in session.userExists, not returned. This method always returns 0, so
	 * callers must read the flag afterwards.
	 */
	public int isUserExist(String userName) {
		// The port is narrowed to short, so ports above 32767 become negative, e.g. 40000 is
		// passed as -25536.
		dataStore.session.userExists = jni.isUserExist(userName,
				(short) dataStore.session.loginServerInfo.port, dataStore.session.loginServerInfo.ip);
		return 0;
	}
	
	public int registerByMobile(String mobile, String nickName, String password, String captcha) {
		SessionState session = dataStore.session;
		// The mobile number fills both the first and the fourth argument, and only the login
		// server's port is passed here, not its ip.
		return jni.registerByMobile(mobile, (short) session.loginServerInfo.port,
				password, mobile, nickName, captcha);
	}
	
	public int resetPasswordByMobile(String userName, String password,
			String mobile, String captcha) {
		SessionState session = dataStore.session;
		// The SDK takes mobile and captcha before password, which differs from this method's own
		// parameter order; the language is the default locale's code, e.g. "en".
		return jni.resetPasswordByMobile(userName, (short) session.loginServerInfo.port,
				mobile, captcha, password, Locale.getDefault().getLanguage());
	}
	
	public int requestCaptcha(String account, String mobile) {
		SessionState session = dataStore.session;
		// Sends the same default-locale language code as resetPasswordByMobile.
		return jni.requestCaptcha(account, (short) session.loginServerInfo.port, Locale.getDefault().getLanguage(), mobile);
	}
	
	/**
	 * The answer is stored in session.nicknameExists and the return value is always 0. Read the flag, not
	 * the result.
	 */
	public int isNickNameExist(String nickName) {
		dataStore.session.nicknameExists = jni.isNickNameExist(nickName,
				(short) dataStore.session.loginServerInfo.port, dataStore.session.loginServerInfo.ip);
		return 0;
	}
	
	public int upgradeUserName(String mobile, String verifyCode) {
		// Uses the user id stored by connectServer, so it only targets a signed-in account; after
		// disconnectServer the id is 0.
		return jni.upgradeUserName(dataStore.session.userId, mobile, verifyCode);
	}
	
	public int modifyPassword(String oldPassword, String newPassword) {
		return jni.modifyPassword(dataStore.session.userId, oldPassword, newPassword);
	}
	
	public int getLiveDeviceList(String ip, int page, String key) {
		// the live device list is always opened with a page size of 80
		int liveListId = jni.openLiveDeviceList(ip, 80, page, key, true);
		int result;
		// On -1 the previously stored liveListId is kept, so count and info calls would still read
		// the older list.
		if (liveListId == -1) {
			result = -1;
		} else {
			// This id is what closeLiveDeviceList, getLiveDeviceListCount and getLiveDeviceInfo
			// pass back to the SDK.
			dataStore.session.liveListId = liveListId;
			result = 0;
		}
		return result;
	}
	
	public void closeLiveDeviceList() {
		jni.closeLiveDeviceList(dataStore.session.liveListId);
	}
	
	public int getLiveDeviceListCount() {
		return jni.getLiveDeviceListCount(dataStore.session.liveListId);
	}
	
	/**
	 * The index counts within the list whose id getLiveDeviceList last stored.
	 */
	public LiveDeviceInfo getLiveDeviceInfo(int index) {
		return jni.getLiveDeviceInfo(dataStore.session.liveListId, index);
	}
	
	/**
	 * The node-id accessors from here to isUpgrade forward straight to the SDK and touch no stored
	 * state; node ids come from calls such as getRoot and getChildAt.
	 */
	public boolean isOnline(int nodeId) {
		return jni.isOnline(nodeId);
	}
	
	public String getDeviceSn(int nodeId) {
		return jni.getDeviceSn(nodeId);
	}
	
	public int getNodeType(int nodeId) {
		return jni.getNodeType(nodeId);
	}
	
	public String getNodeGUID(int nodeId) {
		return jni.getNodeGUID(nodeId);
	}
	
	public int getDeviceId(int nodeId) {
		return jni.getDeviceId(nodeId);
	}
	
	public String getCurrVersion(int nodeId) {
		return jni.getCurrVersion(nodeId);
	}
	
	public String getSnapshotUrl(int nodeId) {
		return jni.getSnapshotUrl(nodeId);
	}
	
	public int getChildrenCount(int nodeId) {
		return jni.getChildrenCount(nodeId);
	}
	
	/**
	 * Pairs with getChildrenCount to walk a node's children by position.
	 */
	public int getChildAt(int nodeId, int index) {
		return jni.getChildAt(nodeId, index);
	}
	
	public String getNodeName(int nodeId) {
		return jni.getNodeName(nodeId);
	}
	
	public int isUpgrade(int nodeId) {
		return jni.isUpgrade(nodeId);
	}
	
	public int bindDevice(final String deviceSn, final String deviceCode) {
		// Any result other than -1 is collapsed to 0, e.g. an SDK value of 57 is returned as 0, so
		// callers never see the SDK's own value.
		return -1 != jni.bindDevice(dataStore.session.userId, deviceSn, deviceCode) ? 0 : -1;
	}
	
	public int unbindDevice(int deviceId) {
		return jni.unbindDevice(dataStore.session.userId, deviceId);
	}
	
	public int markAlarmRead(String ids) {
		return jni.markAlarmHistoryRead(dataStore.session.userId, ids);
	}
	
	public int deleteAlarmMessage(String ids) {
		return jni.deleteAlarmMessage(dataStore.session.userId, ids);
	}
	
	/**
	 * Unlike the live list, alarm history keeps no separate list id: getAlarmHistoryList,
	 * getAlarmHistoryCount and getAlarmHistoryAt are all keyed by the session user id.
	 */
	public int getAlarmHistoryList(String startTime, String endTime, int page) {
		return jni.getAlarmHistoryList(dataStore.session.userId, startTime, endTime, page);
	}
	
	public int getAlarmHistoryCount() {
		return jni.getAlarmHistoryCount(dataStore.session.userId);
	}
	
	public AlarmHistoryInfo getAlarmHistoryAt(int index) {
		return jni.getAlarmHistoryAt(dataStore.session.userId, index);
	}
	
	public int markAllAlarmHistoryRead() {
		return jni.markAllAlarmHistoryRead(dataStore.session.userId);
	}
	
	public int getAlarmHistoryUnreadCount() {
		// The count itself is cached in dataStore.alarmUnreadCount and only a status is returned,
		// e.g. 3 unread stores 3 and returns 0, while an SDK -1 is stored as -1 and returns -1.
		dataStore.alarmUnreadCount = jni.getAlarmHistoryUnreadCount(dataStore.session.userId);
		return -1 != dataStore.alarmUnreadCount ? 0 : -1;
	}
	
	public int shareDevice(ShareDeviceInfo deviceInfo, int days) {
		return jni.shareDevice(dataStore.session.userId, deviceInfo, days);
	}
	
	public int unShareDevice(String guid) {
		return jni.unShareDevice(dataStore.session.userId, guid);
	}
	
	public int updateShareDeviceInfo(ShareDeviceInfo deviceInfo, int shareId) {
		return jni.updateShareDeviceInfo(dataStore.session.userId, deviceInfo, shareId);
	}
	
	public int getShareDeviceStatus(int nodeId) {
		return jni.getShareDeviceStatus(nodeId);
	}
	
	public String getShareDeviceDescription(int nodeId) {
		return jni.getShareDeviceDescription(nodeId);
	}
	
	public int getAPKUpgradeInfo(String version) {
		// Replaces the default object created in SessionState; on failure the field becomes null
		// and the method returns -1.
		dataStore.session.apkUpgradeInfo = jni.getAPKUpgradeInfo(dataStore.session.loginServerInfo.ip,
				(short) dataStore.session.loginServerInfo.port, version);
		return dataStore.session.apkUpgradeInfo == null ? -1 : 0;
	}
	
	public int feedBack(String content, String mobile, String qq) {
		return jni.feedBack(dataStore.session.userId, content, mobile, qq);
	}
	
	public int getSysNotifyList(String startTime, String endTime) {
		return jni.getSysNotifyList(dataStore.session.userId, startTime, endTime);
	}

	public int getSysNotifyCount() {
		return jni.getSysNotifyCount(dataStore.session.userId);
	}	
	
	public SysNotificationInfo getSysNotifyAt(int index) {
		return jni.getSysNotifyAt(dataStore.session.userId, index);
	}
	
	public void glInit() {
		jni.gLInit();
	}
	
	public void glUninit() {
		jni.gLUninit();
	}
	
	public void glResize(int w, int h) {
		jni.gLResize(w, h);
	}
	
	public void gLRender() {
		jni.gLRender();
	}
	
	/**
	 * initSdk and uninitSdk below queue tasks instead of calling the SDK directly.
	 */
	public int init() {
		return jni.init();
	}
	
	public int uninit() {
		return jni.uninit();
	}
	
	/**
	 * Returns the error description on failure, null on success.
	 */
	public String connectServer() {
		// Collects the error text the SDK writes when the connection fails; it is returned only
		// when the user id comes back as -1.
		StringBuilder builder = new StringBuilder();
		int userId = jni.connectServer(dataStore.session.loginServerInfo, builder);
		String error;
		if (userId == -1) {
			error = builder.toString();
		} else {
			// This user id is the key that every account-level method in this class passes to the
			// SDK.
			dataStore.session.userId = userId;
			error = null;
		}
		return error;
	}
	
	public int disconnectServer() {
		int result = jni.disconnectServer(dataStore.session.userId);
		// Cleared even when the SDK reports a failure, so a failed disconnect still forgets the
		// user id.
		dataStore.session.userId = 0;
		return result;
	}
	
	public int getDeviceList() {
		return jni.getDeviceList(dataStore.session.userId);
	}
	
	public int getUserInfo() {
		// A null answer replaces the default UserInfo from SessionState, so readers of userInfo
		// must allow for null after a failure.
		dataStore.session.userInfo = jni.getUserInfo(dataStore.session.userId);
		return dataStore.session.userInfo == null ? -1 : 0;
	}
	
	public int getTransferInfo() {
		return jni.getTransferInfo(dataStore.session.userId);
	}
	
	public int getTree() {
		int result = -1;
		// treeId changes only on success; a failed getTree leaves the earlier tree id in place.
		int treeId = jni.getTree(dataStore.session.userId);
		if (-1 != treeId) {
			dataStore.session.treeId = treeId;
			result = 0;
		}
		return result;
	}
	
	public int sortTree() {
		return jni.sortTree(dataStore.session.treeId);
	}
	
	public int releaseTree() {
		int result = jni.releaseTree(dataStore.session.treeId);
		// Reset to 0 whatever the SDK returns, so sortTree and getRoot after releaseTree pass 0.
		dataStore.session.treeId = 0;
		return result;
	}
	
	public int getRoot() {
		// Stored and returned as the SDK gives it, with no -1 check, unlike getTree.
		dataStore.session.rootId = jni.getRoot(dataStore.session.treeId);
		return dataStore.session.rootId;
	}
	
	public int updateDevice() {
		// Uses the node id that loginDeviceAsync or selectDeviceAsync wrote to the current device.
		return jni.updateDevice(dataStore.session.userId, dataStore.getCurrentDevice().nodeId);
	}
	
	public int login() {
		// Reads the connection fields that loginAsync copies onto the current device before it
		// queues LoginDeviceTask.
		int loginHandle = jni.login(dataStore.getCurrentDevice().deviceAddress, dataStore.getCurrentDevice().devicePort,
				dataStore.getCurrentDevice().serialNumber, dataStore.getCurrentDevice().username,
				dataStore.getCurrentDevice().passwordText);
		int result;
		if (-1 == loginHandle) {
			result = -1;
		} else {
			// The login handle is the key for every later device call here: device info, arming,
			// media, recording, upgrade and Wi-Fi.
			dataStore.getCurrentDevice().loginHandle = loginHandle;
			result = 0;
		}
		return result;
	}
	
	public int loginEx(int loginType, int timeout) {
		int result = -1;
		// Logs in by node id, taken from the current device, instead of by address and port as
		// login does.
		int loginHandle = jni.loginEx(dataStore.getCurrentDevice().nodeId, loginType, timeout);
		if (loginHandle != -1) {
			dataStore.getCurrentDevice().loginHandle = loginHandle;
			result = 0;
		}
		return result;
	}
	
	public int logout() {
		int result = jni.logout(dataStore.getCurrentDevice().loginHandle);
		// Reset to 0 whatever the SDK returns.
		dataStore.getCurrentDevice().loginHandle = 0;
		return result;
	}
	
	public int getDeviceInfo() {
		// On failure deviceInfo becomes null and the method returns -1.
		dataStore.getCurrentDevice().deviceInfo = jni.getDeviceInfo(dataStore.getCurrentDevice().loginHandle);
		return dataStore.getCurrentDevice().deviceInfo == null ? -1 : 0;
	}
	
	public int getChannelCapacity() {
		dataStore.getCurrentDevice().channelCapacities = jni.getChannelCapacity(dataStore.getCurrentDevice().loginHandle);
		return dataStore.getCurrentDevice().channelCapacities == null ? -1 : 0;
	}
	
	public int getArmingState() {
		// isArmed holds the answer and the method returns 0 in every case, so callers must read
		// the field.
		dataStore.getCurrentDevice().isArmed = jni.getArmingState(dataStore.getCurrentDevice().loginHandle);
		return 0;
	}
	
	public int arming(String safePass) {
		// arming and disarming both pass the fixed value 1 as the second argument.
		return jni.arming(dataStore.getCurrentDevice().loginHandle, 1, safePass);
	}
	
	public int disarming(String safePass) {
		return jni.disarming(dataStore.getCurrentDevice().loginHandle, 1, safePass);
	}
	
	public int getConnectMode() {
		return jni.getConnectMode(dataStore.getCurrentDevice().loginHandle);
	}
	
	public int modifyDeviceName(String nickName, int deviceId) {
		return jni.modifyDeviceName(dataStore.session.userId, deviceId, nickName);
	}
	
	public int startVideo() {
		int result = -1;
		// Reads openVideoParam and openVideoRes, which playVideoAsync stores before it queues
		// VideoPlayTask.
		int videoHandle = jni.startVideo(dataStore.getCurrentDevice().loginHandle,
				dataStore.getCurrentDevice().openVideoParam, dataStore.getCurrentDevice().openVideoRes);
		if (-1 != videoHandle) {
			dataStore.getCurrentDevice().videoHandle = videoHandle;
			result = 0;
		}
		return result;
	}
	
	public int stopVideo() {
		// Unlike logout, the stop methods for video, talk, audio and record leave the stored
		// handle as it was.
		return jni.stopVideo(dataStore.getCurrentDevice().videoHandle);
	}
	
	public int startTalk() {
		int result = -1;
		// openTalkParam is the value startTalkAsync stored before queueing TalkStartTask.
		int talkHandle = jni.startTalk(dataStore.getCurrentDevice().loginHandle, dataStore.getCurrentDevice().openTalkParam);
		if (-1 != talkHandle) {
			dataStore.getCurrentDevice().talkHandle = talkHandle;
			result = 0;
		}
		return result;
	}
	
	public int stopTalk() {
		return jni.stopTalk(dataStore.getCurrentDevice().talkHandle);
	}
	
	public int startAudio() {
		int result = -1;
		// Reads openAudioParam and openAudioRes that playAudioAsync stores before it queues
		// AudioPlayTask.
		int audioHandle = jni.startAudio(dataStore.getCurrentDevice().loginHandle,
				dataStore.getCurrentDevice().openAudioParam, dataStore.getCurrentDevice().openAudioRes);
		if (-1 != audioHandle) {
			dataStore.getCurrentDevice().audioHandle = audioHandle;
			result = 0;
		}
		return result;
	}
	
	public int stopAudio() {
		return jni.stopAudio(dataStore.getCurrentDevice().audioHandle);
	}
	
	public boolean setAlarmSoundEnable(boolean enable) {
		return jni.setAlarmSoundEnable(dataStore.getCurrentDevice().loginHandle, enable);
	}
	
	public int getAlarmSoundEnable() {
		return jni.getAlarmSoundEnable(dataStore.getCurrentDevice().loginHandle);
	}
	
	public int sendCmd(int loginHandle, int type, String cmdXML, StringBuilder outXML) {
		// Takes the login handle from the caller rather than from the current device.
		return jni.sendCmd2PU(loginHandle, type, cmdXML, outXML);
	}
	
	public int startRecord(String filePath) {
		int result = -1;
		// recordHandle changes only on success and is what stopRecord and getRecordTime use.
		int recordHandle = jni.startRecord(dataStore.getCurrentDevice().loginHandle, filePath);
		if (-1 != recordHandle) {
			dataStore.getCurrentDevice().recordHandle = recordHandle;
			result = 0;
		}
		return result;
	}
	
	public int stopRecord() {
		return jni.stopRecord(dataStore.getCurrentDevice().recordHandle);
	}
	
	public int getRecordTime() {
		return jni.getRecordTime(dataStore.getCurrentDevice().recordHandle);
	}
	
	public byte[] capture() {
		// Returns the SDK's bytes as they are; captureAsync takes a file path but hands it to
		// LocalCaptureTask instead.
		return jni.capture(dataStore.getCurrentDevice().loginHandle);
	}
		
	public int getUpgradeSystemInfo() {
		// upgradeInfo becomes null on failure and the method then returns -1.
		dataStore.getCurrentDevice().upgradeInfo = jni.getUpgradeSystemInfo(dataStore.getCurrentDevice().loginHandle);
		return dataStore.getCurrentDevice().upgradeInfo == null ? -1 : 0;
	}
	
	public int startUpgradeDevice() {
		return jni.startUpgradeDevice(dataStore.getCurrentDevice().loginHandle);
	}
	
	public int stopUpgradeDevice() {
		return jni.stopUpgradeDevice(dataStore.getCurrentDevice().loginHandle);
	}
	
	/**
	 * Reads progress for the same login handle that startUpgradeDevice used.
	 */
	public UpgradeProgress getUpgradeProgress() {
		return jni.getUpgradeProgress(dataStore.getCurrentDevice().loginHandle);
	}	
	
	public int getWifiConfig() {
		// Stored on dataStore itself rather than on the current device, unlike the other per-login
		// results.
		dataStore.wifiConfig = jni.getWifiConfig(dataStore.getCurrentDevice().loginHandle);
		return dataStore.wifiConfig == null ? -1 : 0;
	}
	
	public int startBindByAudio(String wifiInfo) {
		// Needs neither a user id nor a login handle, so it can run before any login.
		return jni.startBindByAudio(wifiInfo);
	}
	
	public int stopBindByAudio() {
		return jni.stopBindByAudio();
	}
	
	public int setNetworkCallback(NetworkCallback callback) {
		// The network callback is registered per login handle, while setRenderCallback registers
		// one with no handle.
		return jni.setNetworkCallback(dataStore.getCurrentDevice().loginHandle, callback);
	}
	
	public int setRenderCallback(RenderCallback callback) {
		// Returns 0 in every case, since the SDK call's result is not used.
		jni.setRenderCallback(callback);
		return 0;
	}
	
	public int openLanSearch()
	{
		int result = -1;
		// Uses the parameters and callback that openLanSearchAsync stores before queueing
		// OpenLanSearchTask.
		int lanSearchHandle = jni.openLanSearch(dataStore.lanSearchParam, dataStore.lanSearchCallback);
		if (-1 != lanSearchHandle) {
			dataStore.lanSearchHandle = lanSearchHandle;
			result = 0;
		}
		return result;
	}	

	public int runLanSearch()
	{
		// The handle comes from openLanSearch, so the order is open, then run, then close.
		return jni.runLanSearch(dataStore.lanSearchHandle); 
	}
			
	public int closeLanSearch()
	{
		int result = jni.closeLanSearch(dataStore.lanSearchHandle);
		// Reset to 0 whatever the close call returns.
		dataStore.lanSearchHandle = 0;
		return result;
	}

	public int getLastSDKError()
	{
		return jni.getLastSDKError();
	} 
	
	public String getLastErrorDes() {
		// Takes the session user id, while getLastSDKError takes no argument.
		return jni.getLastErrorDes(dataStore.session.userId);
	}
	
	public void loginAsync(String address, short port,
			String serialNumber, String userName, String password) {
		// These fields must be set before the task is queued, because LoginDeviceTask calls login(),
		// which reads them from the current device.
		dataStore.getCurrentDevice().deviceAddress = address;
		dataStore.getCurrentDevice().devicePort = port;
		dataStore.getCurrentDevice().serialNumber = serialNumber;
		dataStore.getCurrentDevice().username = userName;
		dataStore.getCurrentDevice().passwordText = password;
		// The result of getInstance is not used; execute is called as a static method.
		TaskExecutor.getInstance();
		TaskExecutor.execute(new LoginDeviceTask(homeManager));
	}
	
	public void loginDeviceAsync(int nodeId) {
		// The node id is written to the current device before the task is queued, so anything the
		// task reads from there sees it.
		dataStore.getCurrentDevice().nodeId = nodeId;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new LoginTask(homeManager));
	}
	
	public void selectDeviceAsync(int nodeId) {
		// Same ordering as loginDeviceAsync: the node id is written before SelectDeviceTask is
		// queued.
		dataStore.getCurrentDevice().nodeId = nodeId;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new SelectDeviceTask(homeManager));
	}
	
	public void disconnectServerAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new DisconnectServerTask(homeManager));
	}
	
	public void refreshDeviceListAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new RefreshDeviceListTask(homeManager));
	}
	
	public void connectServerAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new ConnectServerTask(homeManager));
	}
	
	public void closeDeviceAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new CloseDeviceTask(homeManager));
	}
	
	public void markAlarmReadAsync(String alarmId) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new MarkAlarmReadTask(homeManager, alarmId));
	}
	
	public void playVideoAsync(OpenVideoParam pParam, OpenVideoRes res) {
		// Both values must be in place before queueing, because startVideo reads them from the
		// current device, not from parameters.
		dataStore.getCurrentDevice().openVideoParam = pParam;
		dataStore.getCurrentDevice().openVideoRes = res;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new VideoPlayTask(homeManager));
	}
	
	public void startTalkAsync(OpenTalkParam pParam) {
		// Set before queueing so that startTalk finds it on the current device.
		dataStore.getCurrentDevice().openTalkParam = pParam;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new TalkStartTask(homeManager));
	}
	
	public void playAudioAsync(OpenAudioParam param, OpenAudioRes res) {
		// Set before queueing so that startAudio finds both on the current device.
		dataStore.getCurrentDevice().openAudioParam = param;
		dataStore.getCurrentDevice().openAudioRes = res;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new AudioPlayTask(homeManager));
	}
	
	public void stopTalkAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new TalkCloseTask(homeManager));
	}
	
	public void stopAudioAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new AudioCloseTask(homeManager));
	}
	
	public void modifyPasswordAsync(String oldPassword, String newPassword) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new ModifyPasswordTask(homeManager, oldPassword, newPassword));
	}
	
	public void upgradeUserNameAsync(String mobile, String verifyCode) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UpgradeUserNameTask(homeManager, mobile, verifyCode));
	}
	
	public void requestCaptchaAsync(String account, String mobile) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new RequestCaptchaTask(homeManager, account, mobile));
	}
	
	public void feedbackAsync(String content, String mobile, String qq) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new FeedbackTask(homeManager, content, mobile, qq));
	}
	
	public void shareDeviceAsync(ShareDeviceInfo deviceInfo) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new ShareDeviceTask(homeManager, deviceInfo));
	}
	
	public void unshareDeviceAsync(String guid) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UnshareDeviceTask(homeManager, guid));
	}
	
	public void updateShareDeviceInfoAsync(ShareDeviceInfo deviceInfo) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UpdateShareInfoTask(homeManager, deviceInfo));
	}
	
	public void registerByMobileAsync(String mobile, String nickName,
			String password, String captcha) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new RegisterByMobileTask(homeManager, mobile, nickName, password, captcha));
	}
	
	public void resetPasswordByMobileAsync(String userName, String password,
			String mobile, String captcha) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new ResetPasswordByMobileTask(homeManager, userName, password, mobile, captcha));
	}
	
	public void markAlarmReadDeviceAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new MarkAlarmReadDeviceTask(homeManager));
	}
	
	public void checkNicknameAsync(String nickName) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new CheckNicknameTask(homeManager, nickName));
	}
	
	public void checkMobileExists(String userName) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new CheckUserExistTask(homeManager, userName));
	}
	
	public void modifyDeviceNameAsync(String name, int deviceId) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new ModifyDeviceNameTask(homeManager, name, deviceId));
	}
	
	public void initSdk() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new InitSdkTask(homeManager));
	}
	
	public void uninitSdk() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UninitSdkTask(homeManager));
	}
	
	public void startLocalRecordAsync(String path) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new LocalRecordStartTask(homeManager, path));
	}
	
	public void stopLocalRecordAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new LocalRecordStopTask(homeManager));
	}
	
	public void getUpgradeInfoAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new GetUpgradeInfoTask(homeManager));
	}
	
	public void captureAsync(String path) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new LocalCaptureTask(homeManager, path));
	}
	
	public void unbindDeviceAsync(int deviceId) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UnbindDeviceTask(homeManager, deviceId));
	}
	
	public void getWifiConfigAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new GetWifiConfigTask(homeManager));
	}
	
	public void alarmUnreadCountAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new AlarmUnreadCountTask(homeManager));
	}
	
	public void updateDeviceAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new UpdateDeviceTask(homeManager));
	}
	
	public void saveTokenAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new SaveTokenTask(homeManager));
	}
	
	/**
	 * Queues the APK upgrade check for the given app version; the answer lands in
	 * session.apkUpgradeInfo and is reported as 539 or 639 on commonHandler.
	 */
	public void setAppVersionCode(String version) {
		TaskExecutor.execute(new UpgradeCheckTask(homeManager, version));
	}
	
	public void bindDeviceAsync(final String deviceSn, final String deviceCode) {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new BindDeviceTask(homeManager, deviceSn, deviceCode));
	}
	
	public void openLanSearchAsync(LanSearchParam param, LanSearchCallback callback) {
		// Stored before queueing so that openLanSearch can read them from dataStore.
		dataStore.lanSearchParam = param;
		dataStore.lanSearchCallback = callback;
		TaskExecutor.getInstance();
		TaskExecutor.execute(new OpenLanSearchTask(homeManager));
	}
	
	public void closeLanSearchAsync() {
		TaskExecutor.getInstance();
		TaskExecutor.execute(new CloseLanSearchTask(homeManager));
	}

	public int saveToken() {
		int userId = dataStore.session.userId;
		// The token is built again from DeviceTokenConfig on every call, then sent under the
		// current session user id.
		DeviceToken token = DeviceTokenConfig.getInstance().buildDeviceToken();
		return jni.saveToken(userId, token);
	}
}
