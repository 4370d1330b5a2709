package com.syrovan.home2;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.remoteimage.DownloadRecord;
import com.syrovan.remoteimage.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for session, search and per-device data; every field is public and read or
 * written directly.
 */
public final class AppState {
    public static int bindMode = 0;
    public static int instanceCount = 0;
    public String userName = "";
    public String password = "";
    public String deviceId = "";
    public int deviceType = 0;
    public String serverAddress = "";
    public int serverPort = 0;
    public String deviceName = "";
    public int alarmCount = 0;
    public String deviceSerial = "";
    public String wifiSsid = "";
    public String wifiPassword = "";
    public String token = "";
    public boolean searchRunning = false;
    public String alarmMessage = "";
    public String alarmTime = "";
    public int sessionId = 0;
    public List searchResults = new ArrayList<>();
    public HMDefines.LanSearchParam lanSearchParam = null;
    public HMCallback.LanSearchCallback lanSearchCallback = null;
    public HMDefines.WifiConfig wifiConfig = null;
    public DeviceConfig deviceConfig = new DeviceConfig();
    /**
     * Holds DeviceState entries; getChannelState casts each element to that type.
     */
    public List channelStates = new ArrayList<>();
    public int channelIndex = 0;
    /**
     * Holds HMDefines.LiveDeviceInfo entries, cast the same way by getLiveDeviceInfo.
     */
    public List liveDevices = new ArrayList<>();
    public int deviceIndex = 0;
    public List shareDevices = new ArrayList<>();
    public List alarmList = new ArrayList<>();
    public List fileList = new ArrayList<>();
    public List playbackList = new ArrayList<>();
    public int playbackPage = 0;
    public int playbackPageSize = 0;
    private final DeviceState noDevice = new DeviceState();

    public SessionState session = new SessionState();
    /** True from a successful connectServer until disconnectServer. */
    public boolean isLoggedIn = false;
    /** Set when the user enters as a guest (no account). */
    public boolean guestMode = false;
    public int alarmUnreadCount = 0;
    public int lanSearchHandle = 0;
    public String pushUserId = "";
    public String pushChannelId = "";
    public String forumUrl = "";
    /** Network kind as AppUtils.updateNetworkType finds it: 0 none, 1 Wi-Fi, 2 mobile. */
    public int networkType = 0;
    /** The product the app is built as; pages compare it to switch product features. */
    public String appName = "see1000";
    /** OEM label shown on the More page; empty shows the about label. */
    public String oemName = "";
    /** Device list page: isDemo while the demo list is shown, listChanged to redraw it, treeChanged to reload it. */
    public boolean isDemo = false;
    public boolean listChanged = false;
    public boolean treeChanged = false;
    public boolean created = false;
    public boolean destroyed = false;
    public boolean crowdRequested = false;
    public boolean pageOpen = false;
    public boolean pageActive = false;
    public boolean liveListOpened = false;
    public boolean upgradeMode = false;
    public boolean messagePageShown = false;
    /** Placeholder DeviceState rows of the shared/live video pages. */
    public List deviceList = new ArrayList<>();
    public List deviceCache = new ArrayList<>();
    /** Local images (more/). */
    public List<ImageItem> imageItems = new ArrayList<>();
    /** Cloud images of the current device (RecordItem). */
    public List<RecordItem> recordItems = new ArrayList<>();
    /** SD-card files of the current device (DownloadRecord). */
    public List<DownloadRecord> downloadRecords = new ArrayList<>();
    /** SD files waiting to be downloaded (DownloadRecord). */
    public List<DownloadRecord> downloadQueue = new ArrayList<>();

    // Returns the state kept for "no device selected" when the selected index is out of range.
    public final DeviceState getChannelState() {
        // The fallback is one kept object, so a device staged without a list entry keeps its fields.
        return channelStates.size() > 0 && channelIndex < channelStates.size() ? (DeviceState) channelStates.get(channelIndex) : noDevice;
    }

    /**
     * The device the controller works on: the selected entry of channelStates (the device list),
     * or the kept fallback when none is selected.
     */
    public final DeviceState getCurrentDevice() {
        return getChannelState();
    }

    /**
     * No range check here; an index past the end makes getChannelState return the kept empty state.
     */
    public final void setChannelIndex(int channelIndex) {
        this.channelIndex = channelIndex;
    }

    /**
     * Returns a new, unstored LiveDeviceInfo when the list is empty or deviceIndex is past its
     * end.
     */
    public final HMDefines.LiveDeviceInfo getLiveDeviceInfo() {
        return liveDevices.size() > 0 && deviceIndex < liveDevices.size() ? (HMDefines.LiveDeviceInfo) liveDevices.get(deviceIndex) : new HMDefines.LiveDeviceInfo();
    }

    public final void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }
}
