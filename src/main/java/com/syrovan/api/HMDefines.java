/*
 * Plain field holders and int constants that the native SDK fills or reads: Java sets a parameter
 * object's public fields before a native call, and native code writes a result object's fields
 * back. ConnectGroup values are bit flags, so DEFAULT 7 is DIRECT_ONLY 1 | NAT_ONLY 2 | NVS_ONLY
 * 4. Times and sizes are carried as raw ints, longs or strings with no conversion here. Renaming
 * or retyping a field can break the native side without any compile error.
 */
package com.syrovan.api;

/**
 * SDK data types. JNI binds to the nested binary names (HMDefines$X), so field names and types
 * must stay as the native library reads and writes them.
 */
public final class HMDefines {
	/**
	 * 连接方式的类型的定义
	 */
	public static final class ConnectGroup {
		/**
		 * 无穿透
		 */
		public static final int CONN_GROUP_NONE = 0;
		/**
		 * 只有直连
		 */
		public static final int CONN_GROUP_DIRECT_ONLY = 1;
		/**
		 * 只有NAT
		 */
		public static final int CONN_GROUP_NAT_ONLY = 2;
		/**
		 * 只有NVS
		 */
		public static final int CONN_GROUP_NVS_ONLY = 4;
		/**
		 * 同时激活，直连优先级>NAT>NVS
		 */
		public static final int CONN_GROUP_DEFAULT = 7; 
	}

	/**
	 * 回放模式
	 */
	public static final class RemotePlaybackMode {
		/**
		 * 无
		 */
		public static final int REMOTE_PLAYBACK_MODE_NONE = 0;
		/**
		 * 按文件名回放（无文件续播功能）
		 */
		public static final int REMOTE_PLAYBACK_MODE_FILE_NAME = 1;
		/**
		 * 按时间回放（文件续播通过更新起始时间来实现）
		 */
		public static final int REMOTE_PLAYBACK_MODE_TIME = 2;
		/**
		 * 按报警关键的回放
		 */
		public static final int REMOTE_PLAYBACK_MODE_ALARM_KEY = 3;
		/**
		 * 下载录像
		 */
		public static final int REMOTE_PLAYBACK_MODE_DOWNLOAD = 4;
	}

	/**
	 * sd卡下载图片，返回数据类型
	 */
	public static final class SDPicData {
		/**
		 * 本次收到的数据
		 */
		public byte[] perPicData;
		/**
		 * 图片总大小
		 */
		public int picSize;
		/**
		 * 本次收到数据大小
		 */
		public int perPicSize;
	}

	/**
	 * All fields are public and get only Java's defaults, so strings start null and ints start 0,
	 * which is what native code sees in an unfilled object.
	 */
	public static final class LoginServerInfo {
		public String ip;
		public int port;
		public String user;
		public String password;
		public String model;
		public String version;
	}

	public static final class UserInfo {
		public int useTransferService;
		public String nickName;
	}

	public static final class APKUpgradeInfo {
		public String downloadpath;
		public String packageVersion;
		public String releaseNotes;
	}

	public static final class UpgradeSystemInfo {
		public String version;
		public String releaseNotes;
	}

	public static final class UpgradeProgress {
		public int status;
		public int progress;
		public int errorCode;
	}

	public static final class AlarmHistoryInfo {
		public String id;
		public String sn;
		public String devicename;
		public String content;
		public String time;
		/**
		 * ImageUrl starts with a capital letter, unlike its neighbours; keep that spelling,
		 * because field lookups match the exact name.
		 */
		public String ImageUrl;
		public int state;
		public int itemState;
	}

	public static final class SysNotificationInfo {
		public String title;
		public String content;
		public String time;
	}

	public static final class LiveDeviceInfo {
		public String sn;
		public String deviceName;
		public String imageUrl;
		public String uri;
		public String loginKey;
		/**
		 * isOnline is a Java boolean, while flags such as UserInfo.useTransferService and
		 * DeviceToken.forAll are ints.
		 */
		public boolean isOnline;
		public int upgradeState;
	}

	public static final class ShareDeviceInfo {
		public String guid;
		public String content;
		public String tag;
	}

	public static final class LanSearchParam {
		public int lanSearchMode;
		public String ipAddress;
		public String gateway;
		public String mask;
	}

	public static final class LanSearchInfo {
		public String sn;
		public String ip;
		public int port;
		public String loginKey;
	}

	/**
	 * startTime and stopTime are longs, while DeviceToken keeps its times as strings, so values
	 * cannot be copied between them without conversion.
	 */
	public static final class RemotePlaybackParm {
		public int channel;
		public String fileName;
		public int playbackMode;
		public long startTime;
		public long stopTime;
	}

	public static final class LocalPlaybackRes {
		public int recordLength;
	}

	public static final class DeviceToken {
		public String serverAddr;
		public int serverPort;
		public String userName;
		public int deviceType;
		public String deviceToken;
		public int forAll;
		public int status;
		public String timestamp;
		public String startTime;
		public String endTime;
		public String sn;
		public String sound;
		public String key;
	}

	/**
	 * The classes from here to the end declare no fields, so a native call handed one has nothing
	 * to read and nothing to fill.
	 */
	public static final class RemotePlaybackRes {
	}

	public static final class OpenVideoParam {
	}

	public static final class OpenVideoRes {
	}

	public static final class OpenAudioParam {
	}

	public static final class OpenAudioRes {
	}

	public static final class OpenTalkParam {
	}

	public static final class DeviceInfo {
	}

	public static final class ChannelCapacity {
	}

	public static final class ChannelInfo {
	}

	public static final class WifiConfig {
	}

	public static final class DeviceSystemInfo {
	}

	public static final class RemoteFindFileParam {
	}

	public static final class RemoteFileInfo {
	}

	public static final class NodeCount {
	}
}
