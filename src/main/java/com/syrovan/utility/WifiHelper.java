/*
 * Wraps the system WifiManager obtained from the given context. It looks up saved networks by
 * SSID, builds and enables a new network configuration, reads scan results and DHCP addresses, and
 * reports the current SSID. connectToNetwork removes any saved configuration with the same SSID,
 * fills a fresh WifiConfiguration for the chosen security mode, and hands it to
 * addAndEnableNetwork. Connection info is a snapshot taken in the constructor and by
 * refreshConnectionInfo, so getSsid reports that snapshot until it is refreshed; the DHCP getters
 * query the manager on each call.
 */
package com.syrovan.utility;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import java.util.List;

public final class WifiHelper {

    private WifiManager wifiManager = null;
    private WifiInfo connectionInfo = null;
    private WifiManager.WifiLock wifiLock = null;
    private List scanResults;

    public WifiHelper(Context context) {
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        refreshConnectionInfo();
    }

    public WifiConfiguration findConfiguration(String SSID) {
        List<WifiConfiguration> wifiConfigurationList = wifiManager.getConfiguredNetworks();
        // The list is null while Wi-Fi is off: nothing configured then matches.
        if (wifiConfigurationList == null) {
            return null;
        }
        for (WifiConfiguration wifiConfiguration : wifiConfigurationList) {
            // Saved configurations keep the SSID wrapped in double quotes, so the bare name is
            // wrapped before an exact, case-sensitive match; the first match wins.
            if (wifiConfiguration.SSID.equals("\"" + SSID + "\"")) {
                return wifiConfiguration;
            }
        }
        return null;
    }

    public void refreshConnectionInfo() {
        connectionInfo = wifiManager.getConnectionInfo();
    }

    public void addAndEnableNetwork(WifiConfiguration wifiConfiguration) {
        // addNetwork returns -1 when the system rejects the configuration; only then is the error
        // logged and nothing enabled.
        int netId = wifiManager.addNetwork(wifiConfiguration);
        if (netId == -1) {
            Log.e("Home", "Add network by manual fail.");
        } else {
            // Passing true disables every other saved network, so the system tries to join this
            // one.
            wifiManager.enableNetwork(netId, true);
        }
    }

    public void connectToNetwork(String SSID, int securityMode, String password) {
        WifiConfiguration wifiConfiguration = new WifiConfiguration();
        // The bit sets are emptied so that only the flags chosen in the switch below are set.
        wifiConfiguration.allowedAuthAlgorithms.clear();
        wifiConfiguration.allowedGroupCiphers.clear();
        wifiConfiguration.allowedKeyManagement.clear();
        wifiConfiguration.allowedPairwiseCiphers.clear();
        wifiConfiguration.allowedProtocols.clear();
        // An existing entry for the same SSID is removed first, so the new configuration replaces
        // it instead of being saved next to it.
        WifiConfiguration oldWifiConfiguration = findConfiguration(SSID);
        if (oldWifiConfiguration != null) {
            wifiManager.removeNetwork(oldWifiConfiguration.networkId);
        }
        wifiConfiguration.SSID = "\"" + SSID + "\"";

        // Mode 1 is an open network with an empty WEP key slot, mode 2 puts the password in WEP
        // key 0 with shared-key authentication, and mode 3 sets it as a WPA/RSN pre-shared key.
        // Modes 2 and 3 also mark the SSID as hidden so it is probed for; any other value leaves
        // only the SSID set.
        switch (securityMode) {
            case 1:
                wifiConfiguration.wepKeys[0] = "\"\"";
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.wepTxKeyIndex = 0;
                break;

            case 2:
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.wepKeys[0] = "\"" + password + "\"";
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                wifiConfiguration.wepTxKeyIndex = 0;
                break;

            case 3:
                // Wrapping the password in quotes marks it as an ASCII passphrase rather than a
                // hex key.
                wifiConfiguration.preSharedKey = "\"" + password + "\"";
                wifiConfiguration.hiddenSSID = true;
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                wifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                wifiConfiguration.status = WifiConfiguration.Status.ENABLED;
                break;
        }

        addAndEnableNetwork(wifiConfiguration);
    }

    public List scanNetworks() {
        // getScanResults returns the results of the last scan the system ran; no new scan is
        // started here, and the list is also kept in scanResults.
        scanResults = wifiManager.getScanResults();
        return scanResults;
    }

    public String getIpAddress() {
        // The DHCP fields are packed ints; formatIpAddress turns each one into dotted-decimal
        // text.
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().ipAddress);
    }

    public String getGateway() {
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
    }

    public String getNetmask() {
        return Formatter.formatIpAddress(wifiManager.getDhcpInfo().netmask);
    }

    public String getSsid() {
        // The text NULL is returned when no connection info was captured.
        if (connectionInfo == null) {
            return "NULL";
        } else {
            String SSID = connectionInfo.getSSID();
            // A quoted SSID has its first and last characters removed, so "Lab" in quotes becomes
            // Lab; an unquoted one is returned as is.
            if (SSID.startsWith("\"")) {
                return SSID.substring(1, SSID.length() - 1);
            }
            return SSID;
        }
    }
}
