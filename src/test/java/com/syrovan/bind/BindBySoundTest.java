/*
 * Covers adding a camera by sound and changing a bound camera's Wi-Fi. onWifi, wifiPage and
 * soundPage are shared with the QR test. onWifi gives the shadowed system services a connected
 * Wi-Fi network, wifiPage sends the connectivity broadcast the Wi-Fi page reacts to, and soundPage
 * goes on to the sound page and marks its sound as loaded. The tests then start the sound and
 * check the outcome: success with a listed camera, the retry and failure timings, the no-Wi-Fi
 * dialog, and the confirmation on Back. The Wi-Fi list adapter is checked on its own with entries
 * built by network.
 */
package com.syrovan.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** Adding a camera by sound, and changing a bound camera's Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class BindBySoundTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        AppState.bindMode = 0;
        onWifi("HomeNet");
    }

    /** The phone is on a Wi-Fi network (the stand-in's LAN is 192.168.1.x). */
    static void onWifi(String ssid) {
        // The Wi-Fi state is set on both the connectivity and the Wi-Fi shadows, because the pages
        // ask both for the network type and for the SSID.
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The same NetworkInfo is used as the active network and as the TYPE_WIFI entry, so both
        // kinds of lookup see the phone connected over Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo stores each address as an int with the first octet in the lowest byte, so these
        // values read backwards compared with a dotted address.
        dhcp.ipAddress = 0x0A01A8C0;
        dhcp.gateway = 0x0101A8C0;
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    /** The Wi-Fi page as the system's connectivity broadcast leaves it. */
    static BindWifiActivity wifiPage(Activity opened) {
        // Pages read the network again when this broadcast arrives, and a page opened after onWifi
        // would otherwise keep its first reading.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A short advance lets the broadcast reach the page before the caller reads the SSID or
        // the next button.
        TestSupport.later(10);
        return (BindWifiActivity) opened;
    }

    /** Next on the Wi-Fi page, the sound loaded: the sound page ready to start. */
    static BindByAudioActivity soundPage(BindWifiActivity wifi) {
        wifi.findViewById(R.id.bind_audio_next).performClick();
        BindByAudioActivity audio = (BindByAudioActivity) TestSupport.next(wifi);
        // Robolectric's SoundPool never finishes loading by itself, so the load of the bind sound
        // is reported to the page by hand. The start button is enabled only after that.
        shadowOf(audio.soundPool).notifyResourceLoaded(R.raw.send_audio, true);
        TestSupport.waitFor(() -> audio.restartButton.isEnabled());
        return audio;
    }

    @Test
    public void theCameraHearingTheSoundIsFoundBoundAndListed() {
        Activity main = TestSupport.devicesTab("13800000001", "abc12345");
        main.findViewById(R.id.add_device).performClick();
        BindWifiActivity wifi = wifiPage(TestSupport.next(main));
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.currentwifi)).getText().toString());
        // Next stays disabled until a password is typed or the empty-password box is ticked.
        assertFalse(wifi.nextButton.isEnabled());
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText("secret99");
        BindByAudioActivity audio = soundPage(wifi);
        // The played payload is the quoted text "S:" then the SSID, a newline, "P:" then the
        // password, and a closing newline.
        assertEquals("\"S:HomeNet\nP:secret99\n\"", audio.wifiInfo);

        audio.restartButton.performClick();
        TestSupport.waitFor(() -> audio.bindSuccessLayout.getVisibility() == View.VISIBLE);
        // Success binds the camera to the logged-in account and moves it onto the phone's network.
        assertEquals("13800000001", SdkPlatform.camera("HMB2005").owner.name);
        assertEquals("HomeNet", SdkPlatform.camera("HMB2005").wifi);
        audio.restartButton.performClick();
        MainActivity back = (MainActivity) TestSupport.next(audio);
        back.findViewById(R.id.list_layout).performClick();
        TestSupport.waitFor(() -> back.findViewById(R.id.camera_list_pullrefresh) != null);
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                back.findViewById(R.id.camera_list_pullrefresh)).getRefreshableView();
        // the list's rows are the store's device states
        TestSupport.waitFor(() -> {
            for (Object state : DeviceController.getInstance().getDataStore().channelStates) {
                if ("New camera".equals(((com.syrovan.home2.DeviceState) state).deviceName)) {
                    return list.getAdapter().getCount() >= 4;
                }
            }
            return false;
        });
    }

    @Test
    public void noCameraAnswers_retryAt25sFailureAt60sAndRetryRunsBothTimersAgain() {
        // The only camera that could hear the sound is set not to answer, so each attempt must
        // time out.
        SdkPlatform.camera("HMB2005").audio = false;
        Activity main = TestSupport.login("13800000001", "abc12345");
        BindWifiActivity wifi = wifiPage(TestSupport.open(new Intent(main, BindWifiActivity.class)));
        ((CheckBox) wifi.findViewById(R.id.wifi_empty_pass)).setChecked(true);
        BindByAudioActivity audio = soundPage(wifi);
        // With the empty-password box ticked, the payload keeps the "P:" line with nothing after
        // it.
        assertEquals("\"S:HomeNet\nP:\n\"", audio.wifiInfo);

        // Two rounds show that a retry restarts both timers. The 25-second timer enables the
        // button after 25100 ms, and the 60-second timer shows the failure after 25100 + 35000 =
        // 60100 ms.
        for (int attempt = 0; attempt < 2; attempt++) {
            audio.restartButton.performClick();
            // A non-zero LAN search handle marks the attempt as started, so the timing is counted
            // from there.
            TestSupport.waitFor(() -> DeviceController.getInstance().getDataStore().lanSearchHandle != 0);
            assertFalse(audio.restartButton.isEnabled());
            TestSupport.later(25100);
            assertTrue(audio.restartButton.isEnabled());
            // At 25 s the same button becomes the retry button and its label changes.
            assertEquals("再试一次", audio.restartButton.getText().toString());
            TestSupport.later(35000);
            assertEquals(View.VISIBLE, audio.bindFailLayout.getVisibility());
            assertEquals(View.VISIBLE, audio.bindByZixingButton.getVisibility());
            assertTrue(audio.restartButton.isEnabled());
        }
    }

    @Test
    public void offWifiTheStepButtonAsksForWifiAndCanBeTappedAgainOnceBack() {
        Activity main = TestSupport.login("13800000001", "abc12345");
        BindWifiActivity wifi = wifiPage(TestSupport.open(new Intent(main, BindWifiActivity.class)));
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText("secret99");
        BindByAudioActivity audio = soundPage(wifi);
        ConnectivityManager cm = (ConnectivityManager) audio.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the button shows a dialog instead of starting the sound, and it
        // stays enabled so the user can tap again.
        shadowOf(cm).setActiveNetworkInfo(null);
        audio.restartButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(audio.restartButton.isEnabled());
        // Restoring Wi-Fi is enough for the second tap to start the sound; the page is not
        // reopened.
        onWifi("HomeNet");
        audio.restartButton.performClick();
        TestSupport.waitFor(() -> audio.bindSuccessLayout.getVisibility() == View.VISIBLE);
    }

    /** A Wi-Fi list entry as the scan makes it. */
    static Map<String, Object> network(String ssid, boolean connected) {
        // Uses the same keys as the scan's entries, so the adapter reads these maps as real scan
        // results.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ssid", ssid);
        map.put("level", R.drawable.bind_net_wifi_4);
        map.put("is_connected", connected);
        return map;
    }

    @Test
    public void wifiListRowsShowTheirNetworkAndOnlyTheConnectedOneInBlue() {
        BindWifiActivity wifi = wifiPage(TestSupport.open(new Intent(RuntimeEnvironment.getApplication(), BindWifiActivity.class)));
        wifi.wifiItems.add(network("HomeNet", true));
        wifi.wifiItems.add(network("Neighbour", false));
        // The activity is passed twice to the adapter's constructor, once in each of two roles.
        WifiListAdapter adapter = new WifiListAdapter(wifi, wifi);
        ListView list = (ListView) wifi.findViewById(R.id.wifi_list);
        View row = adapter.getView(0, null, list);
        TextView name = (TextView) row.findViewById(R.id.tv_wifi_item_name);
        // Only the connected network's name is drawn in the blue #0093DE.
        assertEquals(Color.parseColor("#0093DE"), name.getCurrentTextColor());
        // the row scrolled out is reused for the next network
        assertEquals(row, adapter.getView(1, row, list));
        assertEquals("Neighbour", name.getText().toString());
        // Redrawing for a network that is not connected must reset the blue to text_dark;
        // otherwise the reused row would keep the colour.
        assertEquals(wifi.getResources().getColor(R.color.text_dark), name.getCurrentTextColor());
    }

    @Test
    public void backWhileTheSoundPlaysAsksBeforeLeaving() {
        Activity main = TestSupport.login("13800000001", "abc12345");
        BindWifiActivity wifi = wifiPage(TestSupport.open(new Intent(main, BindWifiActivity.class)));
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText("secret99");
        BindByAudioActivity audio = soundPage(wifi);
        audio.restartButton.performClick();
        // A full press is needed: both the down and the up event are dispatched before the page
        // reacts to Back.
        audio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        audio.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // While the sound plays, Back only asks for confirmation; the page closes only on the
        // dialog's OK.
        assertFalse(audio.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.setting_ok).performClick();
        assertTrue(audio.isFinishing());
        // The Wi-Fi page's loading dialog must also be dismissed, or it would still show when the
        // user gets back there.
        assertFalse(wifi.loadingDialog.isShowing());
    }

    @Test
    public void changingACamerasWifiEndsWhenThatCameraIsFoundAgain() {
        // The camera is set to hear the sound and to be off the LAN, so it can only be found once
        // the sound has moved it onto the phone's network.
        SdkPlatform.camera("HMA1002").audio = true;
        SdkPlatform.camera("HMA1002").onLan = false;
        Activity main = TestSupport.devicesTab("13800000001", "abc12345");
        TestSupport.cameraRow(main, "HMA1002").findViewById(R.id.item_camera_setting).performClick();
        Activity settings = TestSupport.next(main);
        settings.findViewById(R.id.rl_modify_wifi).performClick();
        BindWifiActivity wifi = wifiPage(TestSupport.next(settings));
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText("newpass1");
        BindByAudioActivity audio = soundPage(wifi);
        audio.restartButton.performClick();
        TestSupport.waitFor(() -> audio.bindSuccessLayout.getVisibility() == View.VISIBLE);
        assertEquals("HomeNet", SdkPlatform.camera("HMA1002").wifi);
    }
}
