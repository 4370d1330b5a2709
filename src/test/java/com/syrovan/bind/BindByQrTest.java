/*
 * Adds a camera by QR code after a sound bind has failed. The setup puts the phone on Wi-Fi with
 * the sound bind mode. The test makes the only camera ignore the sound, lets the 60-second failure
 * time pass, and opens the scanner from the failure screen. The scanned text fills in the serial
 * and key. A wrong key is shown as an error, and the corrected key binds the camera to the
 * logged-in account. The system property that supplies the scanner's text is cleared after each
 * test, because system properties last for the whole JVM.
 */
package com.syrovan.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.MainActivity;
import com.syrovan.home2.AppState;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding a camera by QR code from the sound bind's failure screen. */
@RunWith(RobolectricTestRunner.class)
public class BindByQrTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        // Bind mode 0 is set before each test because the field is static and would otherwise
        // carry over from an earlier test.
        AppState.bindMode = 0;
        BindBySoundTest.onWifi("HomeNet");
    }

    @After
    public void tearDown() {
        System.clearProperty("syrovan.qr.text");
    }

    @Test
    public void theScannedSerialAndKeyAreShownAndTheEditedOnesBound() {
        // With the camera deaf to the sound, no camera answers, so the sound page can only time
        // out and offer the QR button.
        SdkPlatform.camera("HMB2005").audio = false;
        Activity main = TestSupport.login("13800000001", "abc12345");
        BindWifiActivity wifi = BindBySoundTest.wifiPage(TestSupport.open(new Intent(main, BindWifiActivity.class)));
        ((EditText) wifi.findViewById(R.id.edt_wifi_pass)).setText("secret99");
        BindByAudioActivity audio = BindBySoundTest.soundPage(wifi);
        audio.restartButton.performClick();
        TestSupport.waitFor(() -> DeviceController.getInstance().getDataStore().lanSearchHandle != 0);
        // 60100 ms is just past the 60-second failure point, when the failure screen and its QR
        // button appear.
        TestSupport.later(60100);
        assertEquals(View.VISIBLE, audio.bindByZixingButton.getVisibility());

        // the camera's label, read by the scanner stand-in: a wrong key
        System.setProperty("syrovan.qr.text", "HMB2006 H3S7D9");
        audio.bindByZixingButton.performClick();
        Activity scanner = TestSupport.next(audio);
        assertTrue(scanner instanceof CaptureActivity);
        // The scanner hands over to the QR page as its next activity.
        BindByQrActivity qr = (BindByQrActivity) TestSupport.next(scanner);
        assertEquals("HMB2006", qr.snEdit.getText().toString());
        assertEquals("H3S7D9", qr.keyEdit.getText().toString());
        qr.findViewById(R.id.btn_bind_sn).performClick();
        TestSupport.waitFor(() -> qr.keyErrorText.getText().length() > 0);
        // The error shows only after the server's reply, so the test waits for non-empty text
        // before comparing it.
        assertEquals("wrong device key", qr.keyErrorText.getText().toString());

        // Only the key is corrected; the serial stays as scanned, and a second tap retries the
        // bind.
        qr.keyEdit.setText("H3S7D2");
        qr.findViewById(R.id.btn_bind_sn).performClick();
        assertTrue(TestSupport.next(qr) instanceof MainActivity);
        assertEquals("13800000001", SdkPlatform.camera("HMB2006").owner.name);
        // The scanner must have been closed on the way, so Back from the main screen does not
        // return to it.
        assertTrue(scanner.isFinishing());
    }
}
