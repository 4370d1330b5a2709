/*
 * Answers each shadowed native from the shared state in SdkPlatform. The constructor makes the
 * newest shadow instance that platform's lock, so its synchronized methods and the synchronized
 * (lock) blocks of the delayed jobs exclude one another. Sessions, trees and their nodes, device
 * logins, streams, LAN searches and live-list pages all share one handle map, and each lookup
 * checks the handle's type, so a handle of the wrong kind fails like an unknown one. getDeviceList
 * must run before getTree, and most device calls need a handle from loginEx or login. Recording
 * time, playback position, download progress, upgrades and SD formatting are read off the platform
 * clock, so SdkPlatform.advance moves them on without waiting, while SD picture chunks and pairing
 * by sound arrive later on daemon threads.
 */
package com.syrovan.sdk;

import static com.syrovan.sdk.SdkPlatform.*;

import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.api.HMJniInterface;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the camera SDK (libhmsdk.so): a Robolectric shadow of HMJniInterface whose natives
 * answer from the in-memory platform in SdkPlatform. Plain: no video decoding and no real
 * network; a stream is only state, and images are made on the spot. Wired by
 * src/test/resources/robolectric.properties (instrumentedPackages=com.syrovan.api, shadows=this
 * class). As in the SDK, a call gives a handle or 0, or -1 with the reason kept for
 * getLastSDKError and getLastErrorDes. Only the natives the app calls are here.
 */
@Implements(HMJniInterface.class)
public class ShadowHMJniInterface {
	private static final Random random = new Random();
	/** The frame of a camera with garbledFrames: no image format starts so. */
	private static final byte[] GARBLED = "garbled frame".getBytes();

	public ShadowHMJniInterface() {
		SdkPlatform.lock = this;
	}

	@Implementation
	protected static void __staticInitializer__() {
		// there is no native library to load
	}

	// ---- SDK ----

	@Implementation
	protected synchronized int init() {
		return 0;
	}

	@Implementation
	protected synchronized int uninit() {
		return 0;
	}

	@Implementation
	protected synchronized int getLastSDKError() {
		return lastError;
	}

	@Implementation
	protected synchronized String getLastErrorDes(int handle) {
		return lastErrorText;
	}

	@Implementation
	protected synchronized void setNativeCrashCallback(HMCallback.NativeCrashCallback callback) {
		crashCallback = callback;
	}

	// ---- accounts ----

	@Implementation
	protected synchronized int connectServer(HMDefines.LoginServerInfo info, StringBuilder error) {
		Account a = findAccount(info.user);
		if (a == null || !a.password.equals(info.password)) {
			// the app reads the SDK's error code from error: 2 no such user, 3 wrong password
			if (error != null) {
				error.append(a == null ? 2 : 3);
			}
			return fail(a == null ? 2 : 3, "wrong user name or password");
		}
		Session s = new Session();
		s.account = a;
		// an old account connects, but must move to a mobile number first
		lastError = a.old ? 14 : 0;
		lastErrorText = a.old ? "old account, to be upgraded to a mobile number" : "";
		return handle(s);
	}

	@Implementation
	protected synchronized int disconnectServer(int handle) {
		return drop(handle, Session.class);
	}

	@Implementation
	protected synchronized boolean isUserExist(String userName, short platform, String appId) {
		return findAccount(userName) != null;
	}

	@Implementation
	protected synchronized boolean isNickNameExist(String nickName, short platform, String appId) {
		for (Account a : accounts.values()) {
			if (a.nick.equalsIgnoreCase(nickName)) {
				return true;
			}
		}
		return false;
	}

	/** The code is only logged (and kept for SdkPlatform.smsCode), as an SMS would carry it. */
	@Implementation
	protected synchronized int requestCaptcha(String account, short platform, String language, String phone) {
		if (phone == null || !phone.matches("\\d{6,15}")) {
			return fail(12, "not a mobile number: " + phone);
		}
		if (smsDown) {
			return fail(1, "the SMS gateway is down");
		}
		Account owner = findAccount(account);
		Account holder = findAccount(phone);
		if (owner != null && owner.old && holder != null && holder != owner) {
			return fail(25, "the mobile number belongs to another account");
		}
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		Log.i(TAG, "SMS to " + phone + ": verification code " + code);
		return 0;
	}

	@Implementation
	protected synchronized int registerByMobile(String account, short platform, String pwd, String mobile,
			String nickName, String verifyCode) {
		String name = account == null || account.isEmpty() ? mobile : account;
		if (findAccount(name) != null || findAccount(mobile) != null) {
			return fail(3, "the account exists");
		}
		if (pwd == null || pwd.isEmpty()) {
			return fail(12, "no password");
		}
		if (!checkCode(mobile, verifyCode)) {
			return -1;
		}
		Account a = new Account();
		a.name = name;
		a.password = pwd;
		a.mobile = mobile;
		a.nick = nickName == null || nickName.isEmpty() ? name : nickName;
		a.cloudUntil = format("yyyy-MM-dd", now() - 86400000L);
		accounts.put(name, a);
		return 0;
	}

	/** A code is good once, for the number it was sent to. */
	private static boolean checkCode(String mobile, String code) {
		if (code == null || !code.equals(smsCodes.get(mobile))) {
			fail(4, "wrong verification code");
			return false;
		}
		smsCodes.remove(mobile);
		return true;
	}

	/** parameters carries the new password. */
	@Implementation
	protected synchronized int resetPasswordByMobile(String account, short platform, String mobile,
			String verifyCode, String parameters, String language) {
		Account a = findAccount(account) != null ? findAccount(account) : findAccount(mobile);
		if (a == null || !a.mobile.equals(mobile)) {
			return fail(6, "no account has this mobile number");
		}
		if (parameters == null || parameters.isEmpty()) {
			return fail(12, "no password");
		}
		if (!checkCode(mobile, verifyCode)) {
			return -1;
		}
		a.password = parameters;
		return 0;
	}

	/** Moves the session's (old) account to the mobile number the code was sent to. */
	@Implementation
	protected synchronized int upgradeUserName(int handle, String mobile, String verifyCode) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		Account holder = findAccount(mobile);
		if (holder != null && holder != s.account) {
			return fail(25, "the mobile number belongs to another account");
		}
		if (!checkCode(mobile, verifyCode)) {
			return -1;
		}
		accounts.remove(s.account.name);
		s.account.name = mobile;
		s.account.mobile = mobile;
		s.account.old = false;
		accounts.put(mobile, s.account);
		return 0;
	}

	@Implementation
	protected synchronized int modifyPassword(int handle, String oldPwd, String newPwd) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		if (!s.account.password.equals(oldPwd)) {
			return fail(2, "wrong password");
		}
		if (newPwd == null || newPwd.isEmpty()) {
			return fail(12, "no password");
		}
		s.account.password = newPwd;
		return 0;
	}

	@Implementation
	protected synchronized HMDefines.UserInfo getUserInfo(int handle) {
		Session s = session(handle);
		if (s == null) {
			return null;
		}
		HMDefines.UserInfo info = new HMDefines.UserInfo();
		info.useTransferService = s.account.transfer;
		info.nickName = s.account.nick;
		return info;
	}

	@Implementation
	protected synchronized int getTransferInfo(int handle) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		return s.account.transfer != 0 ? 0 : fail(10, "the account has no transfer service");
	}

	@Implementation
	protected synchronized int feedBack(int handle, String content, String mobile, String qq) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		feedback.add(new String[] { s.account.name, content, mobile, qq });
		return 0;
	}

	@Implementation
	protected synchronized int saveToken(int handle, HMDefines.DeviceToken token) {
		Session s = session(handle);
		if (s == null || token == null) {
			return s == null ? -1 : fail(12, "no token");
		}
		s.account.token = token;
		return 0;
	}

	/**
	 * The app calls it with the camera's tree node after a firmware upgrade, to have the device
	 * read again; nodes here always read the camera as it is now.
	 */
	@Implementation
	protected synchronized int updateDevice(int handle, int nodeId) {
		return session(handle) == null ? -1 : 0;
	}

	// ---- device list and tree ----

	/** Fetches the account's cameras; getTree builds on what was fetched. */
	@Implementation
	protected synchronized int getDeviceList(int handle) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		s.list = new ArrayList<Camera>();
		for (Camera c : cameras.values()) {
			if (c.owner == s.account) {
				s.list.add(c);
			}
		}
		return 0;
	}

	@Implementation
	protected synchronized int getTree(int handle) {
		Session s = session(handle);
		if (s == null || s.list == null) {
			return s == null ? -1 : fail(1, "the device list was not fetched");
		}
		Tree t = new Tree();
		t.session = s;
		t.root = handle(node(t, null));
		for (Camera c : s.list) {
			t.nodes.add(handle(node(t, c)));
		}
		return handle(t);
	}

	private static Node node(Tree tree, Camera camera) {
		Node n = new Node();
		n.tree = tree;
		n.camera = camera;
		return n;
	}

	/** Online cameras first, then by name. */
	@Implementation
	protected synchronized int sortTree(int handle) {
		Tree t = get(handle, Tree.class);
		if (t == null) {
			return fail(1, "no such tree");
		}
		Collections.sort(t.nodes, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				Camera x = get(a, Node.class).camera;
				Camera y = get(b, Node.class).camera;
				return x.online != y.online ? (x.online ? -1 : 1) : x.name.compareToIgnoreCase(y.name);
			}
		});
		return 0;
	}

	@Implementation
	protected synchronized int releaseTree(int handle) {
		Tree t = get(handle, Tree.class);
		if (t == null) {
			return fail(1, "no such tree");
		}
		handles.keySet().removeAll(t.nodes);
		handles.remove(t.root);
		handles.remove(handle);
		return 0;
	}

	@Implementation
	protected synchronized int getRoot(int handle) {
		Tree t = get(handle, Tree.class);
		return t == null ? fail(1, "no such tree") : t.root;
	}

	@Implementation
	protected synchronized int getChildrenCount(int handle) {
		Node n = get(handle, Node.class);
		return n == null ? fail(1, "no such node") : n.camera == null ? n.tree.nodes.size() : 0;
	}

	@Implementation
	protected synchronized int getChildAt(int handle, int index) {
		Node n = get(handle, Node.class);
		if (n == null || n.camera != null || index < 0 || index >= n.tree.nodes.size()) {
			return fail(1, "no child " + index + " under node " + handle);
		}
		return n.tree.nodes.get(index);
	}

	/** 0 for the root (a group), the camera's type (4) for a camera. */
	@Implementation
	protected synchronized int getNodeType(int handle) {
		Node n = get(handle, Node.class);
		return n == null ? fail(1, "no such node") : n.camera == null ? 0 : n.camera.type;
	}

	@Implementation
	protected synchronized String getNodeName(int handle) {
		Node n = get(handle, Node.class);
		return n == null ? null : n.camera == null ? n.tree.session.account.nick : n.camera.name;
	}

	@Implementation
	protected synchronized String getNodeGUID(int handle) {
		Camera c = cam(handle);
		return c == null ? null : c.guid;
	}

	@Implementation
	protected synchronized String getDeviceSn(int handle) {
		Camera c = cam(handle);
		return c == null ? null : c.sn;
	}

	@Implementation
	protected synchronized String getSnapshotUrl(int handle) {
		Camera c = cam(handle);
		return c == null ? null : snapshot(c);
	}

	@Implementation
	protected synchronized String getCurrVersion(int handle) {
		Camera c = cam(handle);
		return c == null ? null : c.version;
	}

	@Implementation
	protected synchronized boolean isOnline(int handle) {
		Camera c = cam(handle);
		return c != null && c.online;
	}

	@Implementation
	protected synchronized int getDeviceId(int handle) {
		Camera c = cam(handle);
		return c == null ? -1 : c.id;
	}

	/** 4 when shared to the public list. */
	@Implementation
	protected synchronized int getShareDeviceStatus(int handle) {
		Camera c = cam(handle);
		return c == null ? -1 : c.shared ? 4 : 0;
	}

	@Implementation
	protected synchronized String getShareDeviceDescription(int handle) {
		Camera c = cam(handle);
		return c == null ? null : c.shareText;
	}

	/** Of a camera node: 0 up to date, 1 newer firmware offered, 2 upgrading. */
	@Implementation
	protected synchronized int isUpgrade(int handle) {
		Camera c = cam(handle);
		return c == null ? -1 : upgradeState(c);
	}

	@Implementation
	protected synchronized int bindDevice(int handle, String sn, String loginKey) {
		Session s = session(handle);
		Camera c = bySn(sn);
		if (s == null || c == null) {
			return s == null ? -1 : fail(6, "no device " + sn);
		}
		if (!c.key.isEmpty() && !c.key.equals(loginKey)) {
			return fail(8, "wrong device key");
		}
		if (c.owner != null && c.owner != s.account) {
			return fail(7, "the device is bound to another account");
		}
		c.owner = s.account;
		return 0;
	}

	@Implementation
	protected synchronized int unbindDevice(int handle, int deviceId) {
		Camera c = owned(handle, cameras.get(deviceId));
		if (c == null) {
			return -1;
		}
		c.owner = null;
		c.shared = false;
		return 0;
	}

	@Implementation
	protected synchronized int modifyDeviceName(int handle, int deviceId, String name) {
		Camera c = owned(handle, cameras.get(deviceId));
		if (c == null || name == null || name.trim().isEmpty()) {
			return c == null ? -1 : fail(12, "no name");
		}
		c.name = name;
		return 0;
	}

	// ---- device login ----

	/** Logs in to the camera of a tree node. */
	@Implementation
	protected synchronized int loginEx(int handle, int loginType, int timeout) {
		Camera c = cam(handle);
		if (c == null || !c.online) {
			return c == null ? -1 : fail(5, "the device is offline");
		}
		Login l = new Login();
		l.camera = c;
		return handle(l);
	}

	/** Logs in by address: (ip, port, sn, user, password), on the LAN or at the camera's cloud address. */
	@Implementation
	protected synchronized int login(String ip, short port, String sn, String user, String password) {
		Camera c = bySn(sn);
		if (c == null) {
			return fail(6, "no device " + sn);
		}
		Login l = new Login();
		l.camera = c;
		l.lan = c.onLan && String.valueOf(ip).equals(c.lanIp) && (short) c.lanPort == port;
		if (!l.lan && !(c.online && (ip + ":" + port).equals(c.wan))) {
			return fail(5, "no device " + sn + " at " + ip + ":" + port);
		}
		return handle(l);
	}

	@Implementation
	protected synchronized int logout(int handle) {
		Login l = get(handle, Login.class);
		if (l == null) {
			return fail(1, "no such device login");
		}
		for (Integer h : new ArrayList<Integer>(handles.keySet())) {
			Stream st = get(h, Stream.class);
			if (st != null && st.login == l) {
				close(h, st.kind);
			}
		}
		handles.remove(handle);
		return 0;
	}

	@Implementation
	protected synchronized HMDefines.DeviceInfo getDeviceInfo(int handle) {
		return device(handle) == null ? null : new HMDefines.DeviceInfo();
	}

	@Implementation
	protected synchronized HMDefines.ChannelCapacity[] getChannelCapacity(int handle) {
		return device(handle) == null ? null : new HMDefines.ChannelCapacity[] { new HMDefines.ChannelCapacity() };
	}

	@Implementation
	protected synchronized HMDefines.WifiConfig getWifiConfig(int handle) {
		return device(handle) == null ? null : new HMDefines.WifiConfig();
	}

	/** 1 direct (P2P, on the LAN), 2 through the relay (NVS). */
	@Implementation
	protected synchronized int getConnectMode(int handle) {
		Login l = device(handle);
		return l == null ? -1 : l.lan ? 1 : 2;
	}

	@Implementation
	protected synchronized int setNetworkCallback(int handle, HMCallback.NetworkCallback callback) {
		Login l = device(handle);
		if (l == null) {
			return -1;
		}
		l.callback = callback;
		return 0;
	}

	@Implementation
	protected synchronized boolean getArmingState(int handle) {
		Login l = device(handle);
		return l != null && l.camera.armed;
	}

	@Implementation
	protected synchronized int arming(int handle, int index, String key) {
		return arm(handle, key, true);
	}

	@Implementation
	protected synchronized int disarming(int handle, int index, String key) {
		return arm(handle, key, false);
	}

	private static int arm(int handle, String key, boolean on) {
		Login l = device(handle);
		if (l == null || !l.camera.armKey.equals(key)) {
			return l == null ? -1 : fail(2, "wrong arming password");
		}
		l.camera.armed = on;
		return 0;
	}

	@Implementation
	protected synchronized int getAlarmSoundEnable(int handle) {
		Login l = device(handle);
		return l == null ? -1 : l.camera.alarmSound ? 1 : 0;
	}

	@Implementation
	protected synchronized boolean setAlarmSoundEnable(int handle, boolean enable) {
		Login l = device(handle);
		if (l != null) {
			l.camera.alarmSound = enable;
		}
		return l != null;
	}

	// ---- live streams, recording, capture ----

	@Implementation
	protected synchronized int startVideo(int handle, HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res) {
		Login l = device(handle);
		if (l == null) {
			return -1;
		}
		int h = open("video", l);
		render();
		return h;
	}

	@Implementation
	protected synchronized int stopVideo(int handle) {
		return close(handle, "video");
	}

	@Implementation
	protected synchronized int startAudio(int handle, HMDefines.OpenAudioParam param, HMDefines.OpenAudioRes res) {
		return device(handle) == null ? -1 : open("audio", device(handle));
	}

	@Implementation
	protected synchronized int stopAudio(int handle) {
		return close(handle, "audio");
	}

	@Implementation
	protected synchronized int startTalk(int handle, HMDefines.OpenTalkParam param) {
		return device(handle) == null ? -1 : open("talk", device(handle));
	}

	@Implementation
	protected synchronized int stopTalk(int handle) {
		return close(handle, "talk");
	}

	/** Records the open video of this login into a record file at path. */
	@Implementation
	protected synchronized int startRecord(int handle, String path) {
		Login l = device(handle);
		if (l == null || stream(l, "video") == null) {
			return l == null ? -1 : fail(10, "no video to record");
		}
		if (!writeRecord(path, l.camera, now(), 0)) {
			return fail(11, "cannot write " + path);
		}
		int h = open("record", l);
		get(h, Stream.class).path = path;
		return h;
	}

	@Implementation
	protected synchronized int stopRecord(int handle) {
		Stream st = get(handle, Stream.class);
		if (st == null || !"record".equals(st.kind)) {
			return fail(1, "no such record handle");
		}
		writeRecord(st.path, st.camera, st.t0, now() - st.t0);
		return close(handle, "record");
	}

	/** Seconds recorded so far; 0 when not recording. */
	@Implementation
	protected synchronized int getRecordTime(int handle) {
		Stream st = get(handle, Stream.class);
		return st == null || !"record".equals(st.kind) ? 0 : (int) ((now() - st.t0) / 1000);
	}

	/** A snapshot of the open video, or of the remote playback of this login. */
	@Implementation
	protected synchronized byte[] capture(int handle) {
		Login l = device(handle);
		if (l == null || stream(l, "video") == null && stream(l, "remote") == null) {
			fail(10, "no video to capture");
			return null;
		}
		return l.camera.garbledFrames ? GARBLED : picture(l.camera.sn + now(), 640, 360);
	}

	/** A snapshot of a playback. */
	@Implementation
	protected synchronized byte[] localCapture(int handle) {
		Stream st = get(handle, Stream.class);
		if (st == null) {
			fail(1, "no such playback");
			return null;
		}
		return st.camera.garbledFrames ? GARBLED : picture(st.camera.sn + (st.t0 + elapsed(st)), 640, 360);
	}

	// ---- playback of local record files ----

	@Implementation
	protected synchronized int startLocalPlayback(String path, HMDefines.LocalPlaybackRes res) {
		String[] line;
		try {
			BufferedReader in = new BufferedReader(new FileReader(path));
			line = String.valueOf(in.readLine()).split(" ");
			in.close();
		} catch (Exception e) {
			return fail(11, "cannot read " + path);
		}
		if (line.length != 4 || !line[0].equals("HMREC") || bySn(line[1]) == null) {
			return fail(11, "not a record file: " + path);
		}
		Stream st = new Stream();
		st.kind = "local";
		st.camera = bySn(line[1]);
		st.t0 = now();
		st.length = Long.parseLong(line[3]);
		res.recordLength = (int) st.length;
		render();
		return handle(st);
	}

	@Implementation
	protected synchronized int pauseLocalPlayback(int handle) {
		return pause(handle, "local", true);
	}

	@Implementation
	protected synchronized int resumeLocalPlayback(int handle) {
		return pause(handle, "local", false);
	}

	@Implementation
	protected synchronized int stopLocalPlayback(int handle) {
		return close(handle, "local");
	}

	/** Percent played, 0 to 100. */
	@Implementation
	protected synchronized double getLocalPlaybackpostion(int handle) {
		Stream st = get(handle, Stream.class);
		if (st == null || !"local".equals(st.kind)) {
			return fail(1, "no such playback");
		}
		return st.length == 0 ? 100 : Math.min(100, elapsed(st) * 100.0 / st.length);
	}

	// ---- playback and download of the SD card's records ----

	/** Plays from the first record in [startTime, stopTime] (ms) on; -1 when there is none. */
	@Implementation
	protected synchronized int startRemotePlayback(int handle, HMDefines.RemotePlaybackParm parm,
			HMDefines.RemotePlaybackRes res) {
		Login l = device(handle);
		long first = l == null ? -1 : firstRecord(l.camera, parm.startTime, parm.stopTime);
		if (first < 0) {
			return l == null ? -1 : fail(9, "no record in this time");
		}
		int h = open("remote", l);
		remote = get(h, Stream.class);
		remote.startPlay = Math.max(parm.startTime, first);
		remote.length = parm.stopTime - remote.startPlay;
		render();
		return h;
	}

	@Implementation
	protected synchronized int pauseRemotePlayback(int handle) {
		return pause(handle, "remote", true);
	}

	@Implementation
	protected synchronized int resumeRemotePlayback(int handle) {
		return pause(handle, "remote", false);
	}

	@Implementation
	protected synchronized int stopRemotePlayback(int handle) {
		return close(handle, "remote");
	}

	/** Of the latest remote playback: when its first record frame was; 0 when none plays. */
	@Implementation
	protected synchronized long getRemoteStartPlayTime() {
		return remote == null ? 0 : remote.startPlay;
	}

	/** Of the latest remote playback: ms played from its start. */
	@Implementation
	protected synchronized long getRemoteCurrentTime() {
		return remote == null ? 0 : Math.min(elapsed(remote), remote.length);
	}

	/** Writes the record file for [startTime, stopTime] at path; progress goes by the clock. */
	@Implementation
	protected synchronized int startDownloadRemotePlayback(int handle, HMDefines.RemotePlaybackParm parm,
			HMDefines.RemotePlaybackRes res, String path) {
		Login l = device(handle);
		long first = l == null ? -1 : firstRecord(l.camera, parm.startTime, parm.stopTime);
		if (first < 0) {
			return l == null ? -1 : fail(9, "no record in this time");
		}
		long start = Math.max(parm.startTime, first);
		if (!writeRecord(path, l.camera, start, parm.stopTime - start)) {
			return fail(11, "cannot write " + path);
		}
		int h = open("download", l);
		download = get(h, Stream.class);
		download.length = parm.stopTime - start;
		return h;
	}

	@Implementation
	protected synchronized int stopDownloadRemotePlayback(int handle) {
		return close(handle, "download");
	}

	/** Ms of record fetched so far by the latest download; -1 when complete, -2 when none runs. */
	@Implementation
	protected synchronized long getRemoteCurrentDownloadTime() {
		if (download == null) {
			return -2;
		}
		long done = elapsed(download) * downloadSpeed;
		return done >= download.length ? -1 : done;
	}

	/** Sends the picture file in chunks through the callback, from another thread. */
	@Implementation
	protected synchronized int startDownloadSDPic(int handle, HMDefines.RemotePlaybackParm parm,
			final HMCallback.DownloadSDPicCallback callback) {
		Login l = device(handle);
		SdFile f = l == null ? null : sdFile(l.camera, parm.fileName);
		if (f == null || !f.picture) {
			return l == null ? -1 : fail(12, "no picture " + parm.fileName);
		}
		final byte[] data = picture(l.camera.sn + f.name, 640, 360);
		final int h = open("sdpic", l);
		later(100, new Runnable() {
			@Override
			public void run() {
				for (int offset = 0; offset < data.length; offset += 8192) {
					synchronized (lock) {
						if (get(h, Stream.class) == null) {
							return;
						}
					}
					HMDefines.SDPicData chunk = new HMDefines.SDPicData();
					chunk.perPicSize = Math.min(8192, data.length - offset);
					chunk.perPicData = Arrays.copyOfRange(data, offset, offset + chunk.perPicSize);
					chunk.picSize = data.length;
					callback.onPicData(chunk);
				}
			}
		});
		return h;
	}

	@Implementation
	protected synchronized int stopDownloadSDPic(int handle) {
		return close(handle, "sdpic");
	}

	@Implementation
	protected synchronized int deleteSDRecordFile(int handle, HMDefines.RemotePlaybackParm parm) {
		Login l = device(handle);
		SdFile f = l == null ? null : sdFile(l.camera, parm.fileName);
		if (f == null) {
			return l == null ? -1 : fail(12, "no file " + parm.fileName);
		}
		l.camera.files.remove(f);
		return 0;
	}

	// ---- firmware and app upgrade ----

	@Implementation
	protected synchronized HMDefines.UpgradeSystemInfo getUpgradeSystemInfo(int handle) {
		Login l = device(handle);
		if (l == null) {
			return null;
		}
		boolean newer = !l.camera.version.equals(l.camera.newVersion);
		HMDefines.UpgradeSystemInfo info = new HMDefines.UpgradeSystemInfo();
		info.version = newer ? l.camera.newVersion : "";
		info.releaseNotes = newer ? l.camera.notes : "";
		return info;
	}

	@Implementation
	protected synchronized int startUpgradeDevice(int handle) {
		Login l = device(handle);
		if (l == null || upgradeState(l.camera) != 1) {
			return l == null ? -1 : fail(10, "no firmware to upgrade to");
		}
		l.camera.upgradeStart = now();
		return 0;
	}

	@Implementation
	protected synchronized int stopUpgradeDevice(int handle) {
		Login l = device(handle);
		if (l == null || upgradeState(l.camera) != 2) {
			return l == null ? -1 : fail(10, "no upgrade runs");
		}
		l.camera.upgradeStart = -1;
		return 0;
	}

	@Implementation
	protected synchronized HMDefines.UpgradeProgress getUpgradeProgress(int handle) {
		Login l = device(handle);
		if (l == null || l.camera.upgradeStart < 0) {
			fail(10, "no upgrade started");
			return null;
		}
		return upgradeProgress(l.camera);
	}

	/** The app version on offer (seed, or SdkPlatform.offerApk); null when none is. */
	@Implementation
	protected synchronized HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String appId, short platform, String version) {
		if (apkVersion == null) {
			fail(10, "no app version on offer");
			return null;
		}
		HMDefines.APKUpgradeInfo info = new HMDefines.APKUpgradeInfo();
		info.downloadpath = media() + apkPath;
		info.packageVersion = apkVersion;
		info.releaseNotes = apkNotes;
		return info;
	}

	// ---- LAN search and pairing by sound ----

	@Implementation
	protected synchronized int openLanSearch(HMDefines.LanSearchParam param, HMCallback.LanSearchCallback callback) {
		if (callback == null) {
			return fail(12, "no callback");
		}
		LanSearch search = new LanSearch();
		search.param = param;
		search.callback = callback;
		return handle(search);
	}

	/** Reports the cameras on the LAN now, and later ones as they join, until closed. */
	@Implementation
	protected synchronized int runLanSearch(int handle) {
		LanSearch search = get(handle, LanSearch.class);
		if (search == null) {
			return fail(1, "no such LAN search");
		}
		search.running = true;
		reportLan();
		return 0;
	}

	@Implementation
	protected synchronized int closeLanSearch(int handle) {
		return drop(handle, LanSearch.class);
	}

	/**
	 * Plays the Wi-Fi details ("S:ssid\nP:password\n") as sound: a camera waiting to be paired
	 * (seed "audio") hears them and joins that Wi-Fi after lan.joinMs, unless stopped first.
	 */
	@Implementation
	protected synchronized int startBindByAudio(String wifiInfo) {
		Matcher m = Pattern.compile("S:([^\\n]*)\\nP:([^\\n]*)").matcher(String.valueOf(wifiInfo));
		if (!m.find() || m.group(1).isEmpty()) {
			return fail(12, "no Wi-Fi details to send");
		}
		final String ssid = m.group(1);
		final int run = ++audioRun;
		later(lanJoinMs, new Runnable() {
			@Override
			public void run() {
				synchronized (lock) {
					for (Camera c : cameras.values()) {
						if (run == audioRun && c.audio && !c.onLan) {
							c.wifi = ssid;
							c.audio = false;
							c.onLan = c.online = true;
							reportLan();
							return;
						}
					}
				}
			}
		});
		return 0;
	}

	@Implementation
	protected synchronized int stopBindByAudio() {
		audioRun++;
		return 0;
	}

	// ---- public live list and sharing ----

	/** (url, page size, page number from 1, key, online first): a page of the shared cameras. */
	@Implementation
	protected synchronized int openLiveDeviceList(String url, int pageSize, int page, String key,
			final boolean onlineFirst) {
		if (pageSize < 1 || page < 1) {
			return fail(12, "no such page");
		}
		List<Camera> list = new ArrayList<Camera>();
		for (Camera c : cameras.values()) {
			if (c.shared && (c.shareUntil == 0 || c.shareUntil > now())
					&& (key == null || c.name.contains(key) || c.sn.contains(key))) {
				list.add(c);
			}
		}
		Collections.sort(list, new Comparator<Camera>() {
			@Override
			public int compare(Camera x, Camera y) {
				return onlineFirst && x.online != y.online ? (x.online ? -1 : 1) : x.name.compareToIgnoreCase(y.name);
			}
		});
		int from = Math.min(list.size(), (page - 1) * pageSize);
		return handle(list.subList(from, Math.min(list.size(), from + pageSize)).toArray(new Camera[0]));
	}

	@Implementation
	protected synchronized int getLiveDeviceListCount(int handle) {
		Camera[] list = get(handle, Camera[].class);
		return list == null ? fail(1, "no such list") : list.length;
	}

	@Implementation
	protected synchronized HMDefines.LiveDeviceInfo getLiveDeviceInfo(int handle, int index) {
		Camera[] list = get(handle, Camera[].class);
		if (list == null || index < 0 || index >= list.length) {
			fail(1, "no such list entry");
			return null;
		}
		Camera c = list[index];
		HMDefines.LiveDeviceInfo info = new HMDefines.LiveDeviceInfo();
		info.sn = c.sn;
		info.deviceName = c.name;
		info.imageUrl = snapshot(c);
		info.uri = uri(c);
		info.loginKey = c.key;
		info.isOnline = c.online;
		info.upgradeState = upgradeState(c);
		return info;
	}

	@Implementation
	protected synchronized int closeLiveDeviceList(int handle) {
		return drop(handle, Camera[].class);
	}

	/** Shares the camera with this GUID for days (0: no end) with info.content as its text. */
	@Implementation
	protected synchronized int shareDevice(int handle, HMDefines.ShareDeviceInfo info, int days) {
		Camera c = owned(handle, byGuid(info.guid));
		if (c == null) {
			return -1;
		}
		c.shared = true;
		c.shareText = info.content == null ? "" : info.content;
		c.shareUntil = days > 0 ? now() + days * 86400000L : 0;
		return 0;
	}

	/** shareID: the camera's GUID (or serial number). */
	@Implementation
	protected synchronized int unShareDevice(int handle, String shareID) {
		Camera c = owned(handle, byGuid(shareID) != null ? byGuid(shareID) : bySn(shareID));
		if (c == null || !c.shared) {
			return c == null ? -1 : fail(12, "the device is not shared");
		}
		c.shared = false;
		return 0;
	}

	@Implementation
	protected synchronized int updateShareDeviceInfo(int handle, HMDefines.ShareDeviceInfo info, int shareID) {
		Camera c = owned(handle, byGuid(info.guid));
		if (c == null || !c.shared) {
			return c == null ? -1 : fail(12, "the device is not shared");
		}
		c.shareText = info.content == null ? "" : info.content;
		return 0;
	}

	// ---- alarms and system notices ----

	/** Loads one page (from 1) of the account's alarms in [start, end], newest first. */
	@Implementation
	protected synchronized int getAlarmHistoryList(int handle, String startTime, String endTime, int page) {
		Session s = session(handle);
		if (s == null || page < 1) {
			return s == null ? -1 : fail(12, "no such page");
		}
		List<Alarm> list = new ArrayList<Alarm>();
		for (Alarm a : myAlarms(s)) {
			if (inSpan(a.time, startTime, endTime)) {
				list.add(a);
			}
		}
		Collections.sort(list, new Comparator<Alarm>() {
			@Override
			public int compare(Alarm x, Alarm y) {
				return y.time.compareTo(x.time);
			}
		});
		int from = Math.min(list.size(), (page - 1) * alarmPageSize);
		s.alarmPage = new ArrayList<Alarm>(list.subList(from, Math.min(list.size(), from + alarmPageSize)));
		return 0;
	}

	@Implementation
	protected synchronized int getAlarmHistoryCount(int handle) {
		Session s = session(handle);
		return s == null ? -1 : s.alarmPage.size();
	}

	@Implementation
	protected synchronized HMDefines.AlarmHistoryInfo getAlarmHistoryAt(int handle, int index) {
		Session s = session(handle);
		if (s == null || index < 0 || index >= s.alarmPage.size()) {
			fail(1, "no such alarm");
			return null;
		}
		Alarm a = s.alarmPage.get(index);
		HMDefines.AlarmHistoryInfo info = new HMDefines.AlarmHistoryInfo();
		info.id = a.id;
		info.sn = a.sn;
		info.devicename = bySn(a.sn).name;
		info.content = a.content;
		info.time = a.time;
		info.ImageUrl = a.image ? media() + "/alarm/" + a.id + ".jpg" : "";
		info.state = a.state;
		return info;
	}

	@Implementation
	protected synchronized int getAlarmHistoryUnreadCount(int handle) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		int unread = 0;
		for (Alarm a : myAlarms(s)) {
			unread += a.state == 0 ? 1 : 0;
		}
		return unread;
	}

	/** msgId: one id or several, comma separated. */
	@Implementation
	protected synchronized int markAlarmHistoryRead(int handle, String msgId) {
		return markAlarms(handle, msgId, false);
	}

	@Implementation
	protected synchronized int markAllAlarmHistoryRead(int handle) {
		return markAlarms(handle, null, false);
	}

	@Implementation
	protected synchronized int deleteAlarmMessage(int handle, String ids) {
		return markAlarms(handle, ids, true);
	}

	/** Marks read (or deletes) the account's alarms with these ids (null: all of them). */
	private static int markAlarms(int handle, String ids, boolean delete) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		List<String> wanted = ids == null ? null : Arrays.asList(ids.split("\\s*,\\s*"));
		int done = 0;
		for (Alarm a : myAlarms(s)) {
			if (wanted == null || wanted.contains(a.id)) {
				a.state = 2;
				done++;
				if (delete) {
					alarms.remove(a);
				}
			}
		}
		return done > 0 || wanted == null ? 0 : fail(12, "no such alarm " + ids);
	}

	/** ISO times compare as text; the span may be written with a space or a 'T'. */
	private static boolean inSpan(String time, String start, String end) {
		return time.compareTo(String.valueOf(start).replace(' ', 'T')) >= 0
				&& time.compareTo(String.valueOf(end).replace(' ', 'T')) <= 0;
	}

	private static List<Alarm> myAlarms(Session s) {
		List<Alarm> list = new ArrayList<Alarm>();
		for (Alarm a : alarms) {
			if (bySn(a.sn) != null && bySn(a.sn).owner == s.account) {
				list.add(a);
			}
		}
		return list;
	}

	@Implementation
	protected synchronized int getSysNotifyList(int handle, String startTime, String endTime) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		s.noticePage = new ArrayList<Notice>();
		for (Notice n : notices) {
			if (inSpan(n.time, startTime, endTime)) {
				s.noticePage.add(0, n);
			}
		}
		return 0;
	}

	@Implementation
	protected synchronized int getSysNotifyCount(int handle) {
		Session s = session(handle);
		return s == null ? -1 : s.noticePage.size();
	}

	@Implementation
	protected synchronized HMDefines.SysNotificationInfo getSysNotifyAt(int handle, int index) {
		Session s = session(handle);
		if (s == null || index < 0 || index >= s.noticePage.size()) {
			fail(1, "no such notice");
			return null;
		}
		HMDefines.SysNotificationInfo info = new HMDefines.SysNotificationInfo();
		info.title = s.noticePage.get(index).title;
		info.content = s.noticePage.get(index).content;
		info.time = s.noticePage.get(index).time;
		return info;
	}

	// ---- device XML commands ----

	/**
	 * handle: a device login or a device id; code: the command (called channel in the SDK). The
	 * reply XML is appended to result, in the form command/*Command parses.
	 */
	@Implementation
	protected synchronized int sendCmd2PU(int handle, int code, String cmd, StringBuilder result) {
		Login l = get(handle, Login.class);
		Camera c = l != null ? l.camera : cameras.get(handle);
		if (c == null || !(c.online || l != null)) {
			return fail(c == null ? 1 : 5, c == null ? "no such device" : "the device is offline");
		}
		long from = parse(String.valueOf(tag(cmd, "StartTime")));
		long to = parse(String.valueOf(tag(cmd, "EndTime")));
		StringBuilder body = new StringBuilder();
		int n = 0;
		switch (code) {
		case 1555: // days with records
			TreeSet<String> days = new TreeSet<String>();
			for (SdFile f : c.files) {
				if (!f.picture) {
					days.add(format("yyyyMMdd", f.start));
				}
			}
			for (String day : days) {
				body.append("<RecordInfo date=\"").append(day).append("\"/>");
			}
			break;
		case 1793: // records in a time span
		case 2050: // pictures in a time span
			for (SdFile f : c.files) {
				if (f.picture == (code == 2050) && f.end >= from && f.start <= to) {
					body.append("<FileInfo").append(++n).append(" FileName=\"").append(f.name);
					body.append(code == 2050 ? "\" FileLen=\"" + f.size + "\" CapTime=\"" + format(PLAIN, f.start)
							: "\" StartTime=\"" + format(PLAIN, f.start) + "\" EndTime=\"" + format(PLAIN, f.end));
					body.append("\"/>");
				}
			}
			break;
		case 1798: // delete a record file
		case 2054: // delete a picture file
			SdFile f = sdFile(c, tag(cmd, "FileName"));
			if (f == null) {
				return fail(12, "no file " + tag(cmd, "FileName"));
			}
			c.files.remove(f);
			body.append("<Result>0</Result>");
			break;
		case 2306: // SD recording on or off
			c.recordOn = "1".equals(tag(cmd, "Enable"));
			body.append("<Result>0</Result>");
			break;
		case 2307:
			body.append("<Enable>\"").append(c.recordOn ? 1 : 0).append("\"</Enable>");
			break;
		case 4355: // format the card named by DEV
			if (c.sdDev == null || !c.sdDev.equals(tag(cmd, "DEV"))) {
				return fail(12, "no SD card " + tag(cmd, "DEV"));
			}
			c.formatStart = now();
			c.sdStatus = 0;
			c.files.clear();
			body.append(sdCard(c));
			break;
		case 4368: // SD cards
			body.append(c.sdDev == null ? "" : sdCard(c));
			break;
		default:
			return fail(12, "unknown command " + code);
		}
		result.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Message>").append(body).append("</Message>");
		return 0;
	}

	/** STATUS 1 while formatting (format.ms), else the card's sdStatus; sizes in MB. */
	private static String sdCard(Camera c) {
		long used = 0;
		for (SdFile f : c.files) {
			used += f.size;
		}
		int status = c.formatStart >= 0 && now() - c.formatStart < formatMs ? 1 : c.sdStatus;
		return "<SD DEV=\"" + c.sdDev + "\" STATUS=\"" + status + "\" SDSIZE=\"" + c.sdTotal + "\" FREESIZE=\""
				+ (c.sdTotal - used / (1024 * 1024)) + "\"/>";
	}

	// ---- cloud storage web service (SOAP) ----

	/** method: the web method; cmd: the SOAP request; result: the SOAP reply. */
	@Implementation
	protected synchronized int sendCmd2Server(int handle, String method, String cmd, StringBuilder result) {
		Session s = session(handle);
		if (s == null) {
			return -1;
		}
		if (!s.account.name.equals(tag(cmd, "UserName")) || !s.account.password.equals(tag(cmd, "Key"))) {
			return fail(2, "wrong user name or key for the cloud service");
		}
		Account a = s.account;
		Camera c = tag(cmd, "sn") == null ? null : owned(handle, bySn(tag(cmd, "sn")));
		boolean expired = a.cloudUntil.compareTo(format("yyyy-MM-dd", now())) < 0;
		int state = c == null ? 0 : c.cloud == 2 && expired ? 4 : c.cloud;
		int code = 0;
		StringBuilder body = new StringBuilder();
		if (method.equals("GetCloudDate")) {
			body.append(esc(a.cloudUntil));
		} else if (method.equals("DeleteCloudMetas")) {
			List<String> ids = new ArrayList<String>();
			Matcher m = Pattern.compile("<(?:\\w+:)?guid\\b[^>]*>([^<]*)<").matcher(cmd);
			while (m.find()) {
				ids.add(m.group(1));
			}
			int removed = 0;
			for (Camera mine : cameras.values()) {
				for (CloudItem item : new ArrayList<CloudItem>(mine.cloudItems)) {
					if (mine.owner == a && ids.contains(item.id) && mine.cloudItems.remove(item)) {
						removed++;
					}
				}
			}
			body.append("<Code>").append(removed > 0 && removed == ids.size() ? 0 : 1).append("</Code>");
		} else if (method.equals("GetDemoShowList")) {
			// the demonstration cameras (shown to an account with none) are those on the public live list
			for (Camera shown : cameras.values()) {
				if (shown.shared) {
					body.append("<DemoShow><Name>").append(esc(shown.name)).append("</Name><is_Online>").append(shown.online)
							.append("</is_Online><SN>").append(shown.sn).append("</SN><Screenshot>").append(snapshot(shown))
							.append("</Screenshot><URI>").append(uri(shown)).append("</URI><LoginKey>")
							.append(shown.key).append("</LoginKey></DemoShow>");
				}
			}
		} else if (c == null) {
			return -1;
		} else if (method.equals("GetCloudImageList")) {
			List<CloudItem> items = new ArrayList<CloudItem>();
			for (CloudItem item : c.cloudItems) {
				if (item.time.compareTo(String.valueOf(tag(cmd, "stime"))) >= 0
						&& item.time.compareTo(String.valueOf(tag(cmd, "etime"))) <= 0) {
					items.add(0, item);
				}
			}
			int size = Integer.parseInt(tag(cmd, "pageSize"));
			int from = Math.min(items.size(), (Integer.parseInt(tag(cmd, "pageIndex")) - 1) * size);
			for (CloudItem item : items.subList(from, Math.min(items.size(), from + size))) {
				String url = media() + "/cloud/" + item.id;
				body.append("<CloudMeta><ID>").append(item.id).append("</ID><SN>").append(c.sn).append("</SN><Name>")
						.append(item.time.substring(0, 10)).append("</Name><Type>").append(item.type)
						.append("</Type><AlarmTime>").append(item.time).append("</AlarmTime><alarmUrl>").append(url)
						.append(".jpg</alarmUrl><ImgDownUrl>").append(url).append(item.type.equals("img") ? ".jpg" : ".mp4")
						.append("</ImgDownUrl><videoLength>").append(item.length).append("</videoLength></CloudMeta>");
			}
		} else {
			if (method.equals("CloudStorageState")) {
				code = state;
			} else if (method.equals("CloudStorageOpen") && state == 1) {
				// a first opening gives a trial period
				c.cloud = 2;
				if (expired) {
					a.cloudUntil = format("yyyy-MM-dd", now() + Long.parseLong(seed.getProperty("cloud.trialDays")) * 86400000L);
				}
				code = 1;
			} else if (method.equals("CloudStorageActivation") && state == 5 || method.equals("CloudStorageSuspend") && state == 2) {
				c.cloud = state == 5 ? 2 : 5;
				code = 1;
			} else if (!method.startsWith("CloudStorage")) {
				return fail(12, "unknown web method " + method);
			}
			body.append("<Code>").append(code).append("</Code>");
		}
		Matcher ns = Pattern.compile("<(?:\\w+:)?" + method + "\\b[^>]*xmlns(?::\\w+)?=\"([^\"]*)\"").matcher(cmd);
		result.append("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope")
				.append(" xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body><").append(method)
				.append("Response xmlns=\"").append(ns.find() ? ns.group(1) : "").append("\"><").append(method)
				.append("Result>").append(body).append("</").append(method).append("Result></").append(method)
				.append("Response></soap:Body></soap:Envelope>");
		return 0;
	}

	// ---- rendering ----

	/** gLInit, gLResize, gLRender and gLUninit are left unshadowed: Robolectric makes them no-ops. */
	@Implementation
	protected synchronized void setRenderCallback(HMCallback.RenderCallback callback) {
		renderCallback = callback;
	}

	// ---- helpers ----

	private static Session session(int handle) {
		Session s = get(handle, Session.class);
		if (s == null) {
			fail(1, "no such session " + handle);
		}
		return s;
	}

	private static Login device(int handle) {
		Login l = get(handle, Login.class);
		if (l == null) {
			fail(1, "no such device login " + handle);
		}
		return l;
	}

	/** The camera of a tree node. */
	private static Camera cam(int handle) {
		Node n = get(handle, Node.class);
		if (n == null || n.camera == null) {
			fail(1, "no camera node " + handle);
		}
		return n == null ? null : n.camera;
	}

	/** The camera if the session's account owns it. */
	private static Camera owned(int handle, Camera c) {
		Session s = session(handle);
		if (s != null && (c == null || c.owner != s.account)) {
			fail(6, "no such device on this account");
		}
		return s == null || c == null || c.owner != s.account ? null : c;
	}

	private static String snapshot(Camera c) {
		return media() + "/snapshot/" + c.sn + ".jpg";
	}

	/** The camera's cloud address; the app drops the 8 characters of "cloud://" and reads host:port. */
	private static String uri(Camera c) {
		return c.wan == null ? "" : "cloud://" + c.wan + "/";
	}

	private static Camera byGuid(String guid) {
		for (Camera c : cameras.values()) {
			if (c.guid.equals(guid)) {
				return c;
			}
		}
		return null;
	}

	private static SdFile sdFile(Camera c, String name) {
		for (SdFile f : c.files) {
			if (f.name.equals(name)) {
				return f;
			}
		}
		return null;
	}

	/** Start of the first record overlapping [start, stop], or -1. */
	private static long firstRecord(Camera c, long start, long stop) {
		long first = -1;
		for (SdFile f : c.files) {
			if (!f.picture && f.end > start && f.start < stop && (first < 0 || f.start < first)) {
				first = f.start;
			}
		}
		return first;
	}

	private static int drop(int handle, Class<?> type) {
		if (get(handle, type) == null) {
			return fail(1, "no such handle " + handle);
		}
		handles.remove(handle);
		return 0;
	}

	private static int open(String kind, Login l) {
		Stream st = new Stream();
		st.kind = kind;
		st.login = l;
		st.camera = l.camera;
		st.t0 = now();
		return handle(st);
	}

	private static int close(int handle, String kind) {
		Stream st = get(handle, Stream.class);
		if (st == null || !st.kind.equals(kind)) {
			return fail(1, "no such " + kind + " handle " + handle);
		}
		remote = remote == st ? null : remote;
		download = download == st ? null : download;
		handles.remove(handle);
		return 0;
	}

	private static Stream stream(Login l, String kind) {
		for (Object o : handles.values()) {
			if (o instanceof Stream && ((Stream) o).login == l && ((Stream) o).kind.equals(kind)) {
				return (Stream) o;
			}
		}
		return null;
	}

	private static int pause(int handle, String kind, boolean pause) {
		Stream st = get(handle, Stream.class);
		if (st == null || !st.kind.equals(kind)) {
			return fail(1, "no such " + kind + " handle " + handle);
		}
		if (pause && st.pausedAt < 0) {
			st.pausedAt = now();
		} else if (!pause && st.pausedAt >= 0) {
			st.t0 += now() - st.pausedAt;
			st.pausedAt = -1;
		}
		return 0;
	}

	/** Ms a stream has run, pauses left out. */
	private static long elapsed(Stream st) {
		return (st.pausedAt >= 0 ? st.pausedAt : now()) - st.t0;
	}

	private static void render() {
		if (renderCallback != null) {
			renderCallback.onRequest();
		}
	}

	/** Text of the first element with this name (any prefix, spaces before '>'), or null. */
	private static String tag(String xml, String name) {
		Matcher m = Pattern.compile("<(?:\\w+:)?" + name + "\\b[^>]*>([^<]*)</").matcher(String.valueOf(xml));
		return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") : null;
	}

	private static String esc(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void later(final long delay, final Runnable job) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(delay);
				} catch (InterruptedException e) {
					return;
				}
				job.run();
			}
		}, "sdk-stand-in");
		t.setDaemon(true);
		t.start();
	}
}
