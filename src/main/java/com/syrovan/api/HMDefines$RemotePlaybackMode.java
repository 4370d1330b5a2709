package com.syrovan.api;

/**
 * 回放模式
 */
public final class HMDefines$RemotePlaybackMode {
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
