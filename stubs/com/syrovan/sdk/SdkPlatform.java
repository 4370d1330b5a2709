package com.syrovan.sdk;

import android.graphics.Bitmap;
import android.util.Log;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Stand-in for the cloud camera platform behind the camera SDK (libhmsdk.so), which
 * ShadowHMJniInterface answers from. Plain and in memory: accounts and SMS codes, sessions,
 * cameras with their SD cards and cloud items, alarms, notices, shares, the LAN and firmware.
 * No video decoding and no real network. Seed data: sdk-seed.properties beside this class.
 * The public static methods and fields are the hooks tests use.
 */
public final class SdkPlatform {
	static final String TAG = "SdkStandIn";
	static final String PLAIN = "yyyy-MM-dd HH:mm:ss";
	static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";

	public static final class Account {
		public String name, password, mobile, nick, cloudUntil;
		public boolean old;
		public int transfer;
		public HMDefines.DeviceToken token;
	}

	public static final class Camera {
		public int id, type, cloud, upgradeError, lanPort;
		public String sn, name, key, guid, version, newVersion, notes, wan, lanIp, wifi, armKey, sdDev;
		public String shareText = "";
		public Account owner;
		public boolean online, onLan, audio, shared, armed, alarmSound = true, recordOn = true;
		public long upgradeStart = -1, formatStart = -1, sdTotal, shareUntil;
		/** The STATUS the SD card reports while no format runs: 0 normal, 2 to 4 a damaged card (a format repairs it). */
		public int sdStatus;
		/** Its captures (live and playback) are bytes no image decoder reads: null under GraphicsMode NATIVE. */
		public boolean garbledFrames;
		public final List<SdFile> files = new ArrayList<SdFile>();
		public final List<CloudItem> cloudItems = new ArrayList<CloudItem>();
	}

	public static final class SdFile {
		public String name;
		public long start, end, size;
		public boolean picture;
	}

	public static final class Alarm {
		public String id, sn, content, time;
		public boolean image;
		public int state;
	}

	public static final class Notice {
		public String title, content, time;
	}

	public static final class CloudItem {
		public String id, type, time;
		public int length;
	}

	/** A connection to the platform (user handle). */
	static final class Session {
		Account account;
		List<Camera> list;
		List<Alarm> alarmPage = new ArrayList<Alarm>();
		List<Notice> noticePage = new ArrayList<Notice>();
	}

	static final class Tree {
		Session session;
		int root;
		final List<Integer> nodes = new ArrayList<Integer>();
	}

	/** A tree node; the root has no camera. */
	static final class Node {
		Tree tree;
		Camera camera;
	}

	static final class Login {
		Camera camera;
		boolean lan;
		HMCallback.NetworkCallback callback;
	}

	/** video, audio, talk, record, remote, download, local or sdpic. */
	static final class Stream {
		String kind, path;
		Login login;
		Camera camera;
		long t0, pausedAt = -1, length, startPlay;
	}

	static final class LanSearch {
		HMDefines.LanSearchParam param;
		HMCallback.LanSearchCallback callback;
		boolean running;
		final TreeSet<String> found = new TreeSet<String>();
	}

	static Object lock = SdkPlatform.class;
	static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	static final Map<Integer, Camera> cameras = new LinkedHashMap<Integer, Camera>();
	static final List<Alarm> alarms = new ArrayList<Alarm>();
	static final List<Notice> notices = new ArrayList<Notice>();
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	static final Map<Integer, Object> handles = new HashMap<Integer, Object>();
	static final List<String[]> feedback = new ArrayList<String[]>();
	static Properties seed;
	static int nextHandle, nextAlarmId, lastError, alarmPageSize, audioRun;
	static long clockOffset, upgradeMs, formatMs, lanJoinMs, downloadSpeed;
	static String lastErrorText, apkVersion, apkPath, apkNotes;
	static Stream remote, download;
	static HMCallback.RenderCallback renderCallback;
	static HMCallback.NativeCrashCallback crashCallback;
	/** The SMS gateway is down: every code request fails (until reset). */
	public static boolean smsDown;

	static {
		reset();
	}

	private SdkPlatform() {
	}

	/** Drops every change and loads the seed again. */
	public static void reset() {
		synchronized (lock) {
			Properties p = new Properties();
			try {
				InputStream in = SdkPlatform.class.getResourceAsStream("sdk-seed.properties");
				p.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (Exception e) {
				throw new IllegalStateException("sdk-seed.properties not on the classpath", e);
			}
			seed = p;
			accounts.clear();
			cameras.clear();
			alarms.clear();
			notices.clear();
			smsCodes.clear();
			handles.clear();
			feedback.clear();
			nextHandle = 100000;
			nextAlarmId = 0;
			lastError = 0;
			lastErrorText = "";
			clockOffset = 0;
			smsDown = false;
			remote = download = null;
			alarmPageSize = Integer.parseInt(p.getProperty("alarm.pageSize"));
			upgradeMs = Long.parseLong(p.getProperty("upgrade.ms"));
			formatMs = Long.parseLong(p.getProperty("format.ms"));
			lanJoinMs = Long.parseLong(p.getProperty("lan.joinMs"));
			downloadSpeed = Long.parseLong(p.getProperty("download.speed"));
			offerApk(p.getProperty("apk.version"), p.getProperty("apk.path"), p.getProperty("apk.notes"));
			for (String n : ids("account")) {
				Account a = new Account();
				a.name = n;
				a.password = s("account", n, "password", "");
				a.mobile = s("account", n, "mobile", "");
				a.nick = s("account", n, "nick", n);
				a.old = s("account", n, "old", "0").equals("1");
				a.transfer = Integer.parseInt(s("account", n, "transfer", "0"));
				// with no cloud storage bought, it ran out yesterday
				a.cloudUntil = format("yyyy-MM-dd", seedTime(s("account", n, "cloudUntil", "-1 00:00:00")));
				accounts.put(n, a);
			}
			for (String n : ids("camera")) {
				Camera c = new Camera();
				c.id = Integer.parseInt(n);
				c.sn = s("camera", n, "sn", n);
				c.name = s("camera", n, "name", c.sn);
				c.key = s("camera", n, "key", "");
				c.guid = s("camera", n, "guid", "GUID-" + c.sn);
				c.type = Integer.parseInt(s("camera", n, "type", "4"));
				c.version = s("camera", n, "version", "");
				c.newVersion = s("camera", n, "newVersion", c.version);
				c.notes = s("camera", n, "notes", "");
				c.upgradeError = Integer.parseInt(s("camera", n, "upgradeError", "0"));
				c.wan = s("camera", n, "addr", null);
				c.lanPort = Integer.parseInt(s("camera", n, "lanPort", "34567"));
				c.armKey = s("camera", n, "armKey", "");
				c.owner = accounts.get(s("camera", n, "owner", ""));
				c.online = s("camera", n, "online", "0").equals("1");
				c.onLan = s("camera", n, "lan", "0").equals("1");
				c.audio = s("camera", n, "audio", "0").equals("1");
				c.shared = s("camera", n, "share", null) != null;
				c.shareText = s("camera", n, "share", "");
				c.cloud = Integer.parseInt(s("camera", n, "cloud", "1"));
				c.sdDev = s("camera", n, "sd.dev", null);
				c.sdTotal = Long.parseLong(s("camera", n, "sd.size", "0"));
				cameras.put(c.id, c);
			}
			for (String n : ids("record")) {
				addSdFile(s("record", n, "sn", ""), seedTime(s("record", n, "start", "")),
						seedTime(s("record", n, "end", "")), 0);
			}
			for (String n : ids("picture")) {
				addSdFile(s("picture", n, "sn", ""), seedTime(s("picture", n, "time", "")), 0,
						Long.parseLong(s("picture", n, "size", "0")));
			}
			for (String n : ids("cloudItem")) {
				CloudItem item = new CloudItem();
				item.id = n;
				item.type = s("cloudItem", n, "type", "img");
				item.time = format(PLAIN, seedTime(s("cloudItem", n, "time", "")));
				item.length = Integer.parseInt(s("cloudItem", n, "length", "0"));
				bySn(s("cloudItem", n, "sn", "")).cloudItems.add(item);
			}
			for (String n : ids("alarm")) {
				Alarm a = addAlarm(s("alarm", n, "sn", ""), s("alarm", n, "content", ""),
						s("alarm", n, "image", "0").equals("1"));
				a.time = format(ISO, seedTime(s("alarm", n, "time", "")));
				a.state = s("alarm", n, "read", "0").equals("1") ? 2 : 0;
			}
			for (String n : ids("notice")) {
				Notice notice = new Notice();
				notice.title = s("notice", n, "title", "");
				notice.content = s("notice", n, "content", "");
				notice.time = format(ISO, seedTime(s("notice", n, "time", "")));
				notices.add(notice);
			}
		}
	}

	/** Keys "kind.ID.field" of the seed give the IDs of one kind, in order. */
	private static List<String> ids(String kind) {
		TreeSet<String> ids = new TreeSet<String>();
		for (String key : seed.stringPropertyNames()) {
			String[] parts = key.split("\\.");
			if (parts.length >= 3 && parts[0].equals(kind)) {
				ids.add(parts[1]);
			}
		}
		return new ArrayList<String>(ids);
	}

	private static String s(String kind, String id, String field, String def) {
		return seed.getProperty(kind + "." + id + "." + field, def);
	}

	private static void addSdFile(String sn, long start, long end, long size) {
		SdFile f = new SdFile();
		f.picture = end == 0;
		f.start = start;
		f.end = f.picture ? start : end;
		// a record takes about 32 KB a second
		f.size = f.picture ? size : (end - start) / 1000 * 32 * 1024;
		f.name = format("yyyyMMddHHmmss", start) + (f.picture ? ".jpeg" : ".hmv");
		bySn(sn).files.add(f);
	}

	/** Address of the loopback web stand-in (vendor.web.LoopbackWebServer) serving the pictures. */
	static String media() {
		return System.getProperty("syrovan.web.base", seed.getProperty("media.base"));
	}

	/** The platform clock: real time plus what advance() has added. */
	static long now() {
		return System.currentTimeMillis() + clockOffset;
	}

	static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}

	/** Parses "yyyy-MM-dd HH:mm:ss" or the same with a 'T'; -1 when it is neither. */
	static long parse(String text) {
		try {
			return new SimpleDateFormat(PLAIN, Locale.US).parse(text.replace('T', ' ')).getTime();
		} catch (Exception e) {
			return -1;
		}
	}

	/** Seed times are "DAYS HH:mm:ss", days counted from today: "-1 08:30:00" is yesterday. */
	static long seedTime(String text) {
		String[] parts = text.trim().split(" ");
		String[] hms = parts[1].split(":");
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(now());
		c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[0]));
		c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
		c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
		c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static int fail(int code, String text) {
		lastError = code;
		lastErrorText = text;
		Log.w(TAG, text);
		return -1;
	}

	static int handle(Object o) {
		handles.put(nextHandle, o);
		return nextHandle++;
	}

	static <T> T get(int handle, Class<T> type) {
		Object o = handles.get(handle);
		return type.isInstance(o) ? type.cast(o) : null;
	}

	/** By account name or by mobile number. */
	static Account findAccount(String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (Account a : accounts.values()) {
			if (name.equals(a.name) || name.equals(a.mobile)) {
				return a;
			}
		}
		return null;
	}

	static Camera bySn(String sn) {
		for (Camera c : cameras.values()) {
			if (c.sn.equals(sn)) {
				return c;
			}
		}
		return null;
	}

	/** An image of the camera's colour, made now, so that it decodes like a real snapshot. */
	static byte[] picture(String key, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF000000 | (key.hashCode() & 0xFFFFFF));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
		bitmap.recycle();
		return out.toByteArray();
	}

	/**
	 * What the web stand-in serves for a media name, made from the platform's own item: a camera's
	 * snapshot, an alarm's picture, a cloud item's picture, or a cloud video as a record file of
	 * the item's camera and length. Null for a name the platform doesn't hold.
	 */
	public static byte[] mediaFile(String folder, String name) {
		synchronized (lock) {
			String id = name.replaceFirst("\\.(jpg|mp4)$", "");
			if (folder.equals("snapshot") && name.endsWith(".jpg") && bySn(id) != null) {
				return picture(id, 640, 360);
			}
			for (Alarm a : alarms) {
				if (folder.equals("alarm") && name.endsWith(".jpg") && a.image && a.id.equals(id)) {
					return picture(a.sn + a.id, 640, 360);
				}
			}
			for (Camera c : cameras.values()) {
				for (CloudItem item : c.cloudItems) {
					if (folder.equals("cloud") && item.id.equals(id) && name.endsWith(".jpg")) {
						return picture(c.sn + item.id, 640, 360);
					}
					if (folder.equals("cloud") && item.id.equals(id) && name.endsWith(".mp4") && item.type.equals("video")) {
						return record(c, parse(item.time), item.length * 1000L).getBytes();
					}
				}
			}
			return null;
		}
	}

	/** Record files hold one line: "HMREC sn start length" (ms); local playback reads it back. */
	static String record(Camera camera, long start, long length) {
		return "HMREC " + camera.sn + " " + start + " " + length + "\n";
	}

	static boolean writeRecord(String path, Camera camera, long start, long length) {
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			FileOutputStream out = new FileOutputStream(file);
			out.write(record(camera, start, length).getBytes("UTF-8"));
			out.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Firmware upgrade: download, install, install part 2, reboot, then done (5). */
	static HMDefines.UpgradeProgress upgradeProgress(Camera c) {
		HMDefines.UpgradeProgress p = new HMDefines.UpgradeProgress();
		double f = (now() - c.upgradeStart) / (double) upgradeMs;
		// a seeded failure stops the download (error 1) or the install (error 2) half way
		double stop = c.upgradeError == 1 ? 0.2 : c.upgradeError == 2 ? 0.55 : 2;
		double[] ends = { 0.4, 0.7, 0.9, 1.0 };
		double begin = 0;
		int status = 1;
		f = Math.min(f, stop);
		while (status <= 4 && f >= ends[status - 1]) {
			begin = ends[status - 1];
			status++;
		}
		if (status == 5) {
			c.version = c.newVersion;
			p.status = 5;
			p.progress = 100;
		} else {
			p.status = status;
			p.progress = (int) ((f - begin) * 100 / (ends[status - 1] - begin));
			p.errorCode = f >= stop ? c.upgradeError : 0;
		}
		return p;
	}

	/** 0 nothing to do, 1 newer firmware offered, 2 upgrading. */
	static int upgradeState(Camera c) {
		if (c.upgradeStart >= 0 && !c.version.equals(c.newVersion)) {
			HMDefines.UpgradeProgress p = upgradeProgress(c);
			return p.errorCode == 0 && p.status < 5 ? 2 : 1;
		}
		return c.version.equals(c.newVersion) ? 0 : 1;
	}

	/** Tells each running LAN search about cameras on the LAN it has not reported yet. */
	static void reportLan() {
		for (Object o : new ArrayList<Object>(handles.values())) {
			if (!(o instanceof LanSearch) || !((LanSearch) o).running) {
				continue;
			}
			LanSearch search = (LanSearch) o;
			for (Camera c : cameras.values()) {
				if (c.onLan && search.found.add(c.sn)) {
					String ip = search.param == null ? null : search.param.ipAddress;
					int dot = ip == null ? -1 : ip.lastIndexOf('.');
					c.lanIp = (dot > 0 ? ip.substring(0, dot + 1) : "lan-") + (100 + c.id % 100);
					HMDefines.LanSearchInfo info = new HMDefines.LanSearchInfo();
					info.sn = c.sn;
					info.ip = c.lanIp;
					info.port = c.lanPort;
					info.loginKey = c.key;
					search.callback.onLanDeviceFound(c.id, info);
				}
			}
		}
	}

	// ---- hooks for tests ----

	/** The last SMS verification code sent to this mobile number, or null. */
	public static String smsCode(String mobile) {
		synchronized (lock) {
			return smsCodes.get(mobile);
		}
	}

	public static Account account(String nameOrMobile) {
		synchronized (lock) {
			return findAccount(nameOrMobile);
		}
	}

	public static Camera camera(String sn) {
		synchronized (lock) {
			return bySn(sn);
		}
	}

	/** Each entry: account, text, user name, type, as feedBack received them. */
	public static List<String[]> feedback() {
		synchronized (lock) {
			return new ArrayList<String[]>(feedback);
		}
	}

	/** Moves the platform clock on (recording time, playback, downloads, upgrades, formats). */
	public static void advance(long ms) {
		synchronized (lock) {
			clockOffset += ms;
		}
	}

	/**
	 * Tells the network callback of one device login (0: of every login) that the link is lost
	 * (status 1) or back (status 0). Returns how many callbacks were told.
	 */
	public static int network(int loginHandle, int status) {
		List<HMCallback.NetworkCallback> callbacks = new ArrayList<HMCallback.NetworkCallback>();
		synchronized (lock) {
			for (Map.Entry<Integer, Object> e : handles.entrySet()) {
				if (e.getValue() instanceof Login && ((Login) e.getValue()).callback != null
						&& (loginHandle == 0 || loginHandle == e.getKey())) {
					callbacks.add(((Login) e.getValue()).callback);
				}
			}
		}
		for (HMCallback.NetworkCallback callback : callbacks) {
			callback.onNetwork(status);
		}
		return callbacks.size();
	}

	/** A new unread alarm of this camera, timed now. */
	public static Alarm addAlarm(String sn, String content, boolean withImage) {
		synchronized (lock) {
			Alarm a = new Alarm();
			a.id = String.valueOf(++nextAlarmId);
			a.sn = sn;
			a.content = content;
			a.image = withImage;
			a.time = format(ISO, now());
			alarms.add(a);
			return a;
		}
	}

	public static void addNotice(String title, String content) {
		synchronized (lock) {
			Notice n = new Notice();
			n.title = title;
			n.content = content;
			n.time = format(ISO, now());
			notices.add(n);
		}
	}

	/** The app version on offer to getAPKUpgradeInfo; a null version offers none. */
	public static void offerApk(String version, String path, String notes) {
		synchronized (lock) {
			apkVersion = version;
			apkPath = path;
			apkNotes = notes;
		}
	}

	public static void crash() {
		if (crashCallback != null) {
			crashCallback.onNativeCrash();
		}
	}
}
