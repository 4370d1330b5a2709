package com.syrovan.home2;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable holder for session, search and per-device data; every field is public and read or
 * written directly.
 */
public final class AppState {
    public static int lastSearchTime = 0;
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

    // Returns an empty state when the selected index is out of range.
    public final DeviceState getChannelState() {
        // The fallback is a new object on each call, so fields set on it are not kept.
        return channelStates.size() > 0 && channelIndex < channelStates.size() ? (DeviceState) channelStates.get(channelIndex) : new DeviceState();
    }

    /**
     * No range check here; an index past the end makes getChannelState return a fresh empty state.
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
