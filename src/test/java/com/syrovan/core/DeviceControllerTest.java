/*
 * Calls the device controller directly, as the pages do, and records what it reports. setUp
 * registers a PageObserver whose handler, on the main looper, stores each message's what code and
 * object in the codes and texts lists, in the order they arrive. connect fills in the session's
 * login server info and starts the asynchronous connect. Each test then waits for a final code
 * before it checks the order of the codes, the device tree, an SD card query and a cloud call.
 */
package com.syrovan.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syrovan.TestSupport;
import com.syrovan.command.CommandSender;
import com.syrovan.command.SdCardInfo;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.soap.CloudWebService;
import com.syrovan.utility.PageObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The controller and HomeManager as the pages use them, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceControllerTest {
    /**
     * Gets one entry per message the observer receives, at the same index as the message's object
     * in texts.
     */
    private final List<Integer> codes = new ArrayList<Integer>();
    private final List<Object> texts = new ArrayList<Object>();
    private DeviceController dc;

    @Before
    public void setUp() {
        TestSupport.reset();
        dc = DeviceController.getInstance();
        PageObserver observer = new PageObserver();
        // The handler is tied to the main looper, so messages are recorded only as the tests'
        // waits run that looper.
        observer.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                texts.add(msg.obj);
            }
        };
        observer.register();
    }

    private void connect(String user, String password) {
        AppState store = dc.getDataStore();
        store.session.loginServerInfo.ip = "platform.invalid";
        store.session.loginServerInfo.port = 8000;
        store.session.loginServerInfo.user = user;
        store.session.loginServerInfo.password = password;
        // Only starts the connect; the result arrives later as messages to the observer.
        dc.connectServerAsync();
    }

    @Test
    public void connectChainReportsEachStepAndListsTheAccountsCameras() {
        connect("13800000001", "abc12345");
        // Waits for 308 or 401, either of which ends the chain in these tests, so a failed login
        // ends the wait instead of hanging.
        TestSupport.waitFor(() -> codes.contains(308) || codes.contains(401));
        // The full list must match, so a step that is missing, repeated or out of order fails the
        // test.
        assertEquals("[301, 303, 304, 306, 308]", codes.toString());

        List<String> names = new ArrayList<String>();
        int root = dc.getRoot();
        // The cameras are read as the root node's children, with each child's serial looked up by
        // its node id.
        for (int i = 0; i < dc.getChildrenCount(root); i++) {
            names.add(dc.getDeviceSn(dc.getChildAt(root, i)));
        }
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("HMA1001", "HMA1002", "HMA1003")));
        // Together with the containsAll check, this means exactly these three serials, with no
        // duplicate and no extra camera.
        assertEquals(3, names.size());
    }

    @Test
    public void wrongPasswordPosts401WithTheErrorText() {
        connect("13800000001", "wrong-pass");
        TestSupport.waitFor(() -> !codes.isEmpty());
        assertEquals("[401]", codes.toString());
        assertEquals("3", texts.get(0)); // the SDK's code for a wrong password, which the login page turns into text
    }

    @Test
    public void oldAccountStopsTheChainWith312() {
        connect("olduser", "old12345");
        TestSupport.waitFor(() -> codes.contains(312));
        // The chain stops right after 301: none of the later steps may report.
        assertEquals("[301, 312]", codes.toString());
    }

    @Test
    public void sdCardListIsParsedFromTheDevicesReply() {
        connect("13800000001", "abc12345");
        TestSupport.waitFor(() -> codes.contains(308));
        int root = dc.getRoot();
        int node = -1;
        // If no child has serial HMA1001, node stays at -1.
        for (int i = 0; i < dc.getChildrenCount(root); i++) {
            if ("HMA1001".equals(dc.getDeviceSn(dc.getChildAt(root, i)))) {
                node = dc.getChildAt(root, i);
            }
        }
        // The device must be selected by node before loginEx, which uses the current device and
        // stores its login handle there.
        dc.getDataStore().getCurrentDevice().nodeId = node;
        assertEquals(0, dc.loginEx(4, 7));
        List cards = CommandSender.listSdCards(dc.getDataStore().getCurrentDevice().loginHandle);
        assertNotNull(cards);
        assertEquals(1, cards.size());
        // A single card is expected, with the device name the platform gives that camera.
        assertEquals(SdkPlatform.camera("HMA1001").sdDev, ((SdCardInfo) cards.get(0)).device);
    }

    @Test
    public void cloudCallsGoThroughSoapAndBack() {
        connect("13800000001", "abc12345");
        TestSupport.waitFor(() -> codes.contains(308));
        // The cloud call works on the current device's serial number, so the serial is set first.
        dc.getDataStore().getCurrentDevice().serialNumber = "HMA1001";
        assertEquals(SdkPlatform.account("13800000001").cloudUntil, CloudWebService.getCloudDate());
    }
}
