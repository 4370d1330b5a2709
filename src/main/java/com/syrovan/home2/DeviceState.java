package com.syrovan.home2;

import android.graphics.Bitmap;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

/**
 * Per-channel state; getChannelState returns one kept default instance when the index is out of
 * range, so every field needs a usable default.
 */
public final class DeviceState {
    public String ownerId;
    public String ownerName;
    public int channelNo = 0;
    public int streamType = 0;
    public int deviceId = 0;
    public String deviceAddress = "";
    /**
     * Stored as a short, so ports above 32767 read back negative; 40000 becomes -25536.
     */
    public short devicePort = 0;
    public String username = "";
    public String passwordText = "";
    public String deviceName = "";
    public String serialNumber = "";
    public int alarmCount = 0;
    public boolean isOnline = false;
    public boolean isLogged = false;
    /**
     * The device login handle; 0 while not logged in, like the other handles.
     */
    public int loginHandle = 0;
    public HMDefines.DeviceInfo deviceInfo = null;
    public HMDefines.ChannelCapacity[] channelCapacities = null;
    public int videoHandle = 0;
    public int videoStatus = 0;
    public HMDefines.OpenVideoParam openVideoParam = null;
    public HMDefines.OpenVideoRes openVideoRes = null;
    public int audioHandle = 0;
    public HMDefines.OpenAudioParam openAudioParam = null;
    public HMDefines.OpenAudioRes openAudioRes = null;
    public int talkHandle = 0;
    public HMDefines.OpenTalkParam openTalkParam = null;
    public boolean isArmed = false;
    public int recordHandle = 0;
    public HMCallback.AlarmCallback alarmCallback = null;
    public int playbackHandle = 0;
    public int findFileHandle = 0;
    public HMDefines.LocalPlaybackRes localPlaybackRes = null;
    public int fileCount = 0;
    public HMDefines.RemoteFindFileParam findFileParam = null;
    public HMDefines.RemoteFileInfo remoteFileInfo = null;
    public int remotePlaybackHandle = 0;
    public HMDefines.RemotePlaybackParm remotePlaybackParam = null;
    public HMDefines.RemotePlaybackRes remotePlaybackRes = null;
    public HMDefines.LanSearchInfo lanSearchInfo = null;
    public HMDefines.UpgradeSystemInfo upgradeInfo = null;
    public HMDefines.DeviceSystemInfo systemInfo = null;
    public Bitmap snapshotBitmap = null;
    public String snapshotPath = "";
    public String shareDescription = "";
    public String firmwareVersion = "";
    public int sortOrder = 0;
    public String snapshotUrl = "";
    /**
     * The tasks set these from call results; isAudioOpen, isTalking and isLocalRecording are
     * cleared by the close tasks even when the close call fails.
     */
    public boolean isVideoPlaying = false;
    public boolean isVideoOpen = false;
    public boolean isAudioOpen = false;
    public boolean isTalking = false;
    public boolean isLocalRecording = false;
    public boolean isSharing = false;
    public boolean isAlarmSoundOn = false;
    /** Tree node id of the device. */
    public int nodeId = 0;
    /** Read by the firmware page: 0 (nothing sets another value) makes it log in by node id first. */
    public int nodeType = 0;
    public String guid = "";
    public String loginKey = "";
    /** Address "scheme://host:port/" of a demo or live device. */
    public String uri = "";
    /** Firmware upgrade state of the node (isUpgrade): 0 none, 1 available, 2 upgrading. */
    public int upgradeState = 0;
    public int upgradeStep = 0;
    public int upgradeResult = 0;
    public boolean upgrading = false;

}
