/*
 * Tests the cloud storage page reached from the storage page, against the simulated platform's
 * per-camera cloud value. The tests pair value 2 with an open switch, 5 with a suspended one and 1
 * with a cloud that was never opened. Each tap on the switch changes the platform value. The
 * page's result is handed back to the storage page with receiveResult so that its cloud state text
 * updates. cloudState builds the raw SOAP request itself to check that one SoapHttpTransport can
 * carry two different calls.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.HMToggleButton;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.soap.SoapHttpTransport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.robolectric.RobolectricTestRunner;

/** The cloud storage page: expiry date, clause box, suspend and activate, state returned. */
@RunWith(RobolectricTestRunner.class)
public class StorageCloudTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void suspendThenActivateThroughTheSwitchAndTheStoragePageShowsTheState() {
        StorageSettingActivity storage = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        // The cloud state loads after the page opens, so the test waits for it before tapping
        // through.
        TestSupport.waitFor(() -> Settings.text(storage, R.id.tv_storage_cloud_state).equals("正常"));
        StorageCloudActivity cloud = Settings.tap(storage, R.id.rl_storage_cloud);
        HMToggleButton cloudSwitch = (HMToggleButton) cloud.findViewById(R.id.setting_storage_cloud_switch);
        CheckBox clause = (CheckBox) cloud.findViewById(R.id.cb_cloud_clause);
        // until is copied into a local so the lambda below can capture it; the deadline text must
        // equal the account's expiry.
        String until = SdkPlatform.account("13800000001").cloudUntil;
        TestSupport.waitFor(() -> Settings.text(cloud, R.id.tv_storage_cloud_state_deadline).equals(until));
        assertTrue(cloudSwitch.isOpen());
        // While the cloud is open the clause box can't be changed, but its tick keeps the switch
        // usable.
        assertFalse(clause.isEnabled());
        // the ticked box keeps the open cloud's switch enabled, so a tap can suspend it
        assertTrue(clause.isChecked() && cloudSwitch.isEnabled());

        // The first tap suspends: the platform value becomes 5 and the clause box becomes editable
        // again.
        cloudSwitch.performClick();
        TestSupport.waitFor(() -> SdkPlatform.camera("HMA1001").cloud == 5 && clause.isEnabled());
        assertFalse(cloudSwitch.isOpen());

        // The second tap reactivates, bringing the value back to 2 and the switch to open.
        cloudSwitch.performClick();
        TestSupport.waitFor(() -> SdkPlatform.camera("HMA1001").cloud == 2 && cloudSwitch.isOpen());

        // The third tap suspends again, so the storage page has a stopped state to show after the
        // back button.
        cloudSwitch.performClick();
        TestSupport.waitFor(() -> SdkPlatform.camera("HMA1001").cloud == 5);
        cloud.findViewById(R.id.setting_cloud_back).performClick();
        shadowOf(storage).receiveResult(new Intent(storage, StorageCloudActivity.class),
                shadowOf(cloud).getResultCode(), shadowOf(cloud).getResultIntent());
        TestSupport.waitFor(() -> Settings.text(storage, R.id.tv_storage_cloud_state).equals("停止"));
    }

    /** Asks the cloud service for a camera's storage state through the given transport, as CloudWebService does. */
    private static String cloudState(SoapHttpTransport transport, String sn) throws Exception {
        // Uses the logged-in session's user and password, so a login through Settings.open must
        // come first.
        SoapObject request = new SoapObject("http://vendor.example/service", "CloudStorageState");
        request.addProperty("UserName", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
        request.addProperty("Key", DeviceController.getInstance().getDataStore().session.loginServerInfo.password);
        request.addProperty("sn", sn);
        // Uses a SOAP 1.2 envelope; dotNet makes ksoap2 encode the request in the style .NET
        // services expect.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        transport.call(envelope, "CloudStorageState");
        // Reads the Code property of the response body; a fault or a non-object response fails the
        // cast or the call.
        return ((SoapObject) envelope.getResponse()).getProperty("Code").toString();
    }

    @Test
    public void aSecondCallOnOneTransportSendsItsOwnRequest() throws Exception {
        // HMA1002 is given a different value so the two answers differ; a transport that resent
        // the first request would return "2" twice.
        SdkPlatform.camera("HMA1002").cloud = 1;
        // Logs in only so that the session holds the user and password the request needs; the page
        // itself isn't used.
        Settings.open("HMA1001");
        SoapHttpTransport transport = new SoapHttpTransport("");
        assertEquals("2", cloudState(transport, "HMA1001"));
        assertEquals("1", cloudState(transport, "HMA1002"));
    }

    @Test
    public void clauseLinkOpensThePolicyPageWhichClosesWithItsBackButton() {
        StorageSettingActivity storage = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        StorageCloudActivity cloud = Settings.tap(storage, R.id.rl_storage_cloud);
        CloudPolicy policy = Settings.tap(cloud, R.id.tv_cloud_clause);
        policy.findViewById(R.id.iv_cloudpolicy_back).performClick();
        assertTrue(Settings.finished(policy));
        // The policy page closes on its own, leaving the cloud page open.
        assertEquals(false, Settings.finished(cloud));
    }

    @Test
    public void notOpenedCloudOpensWithTheClauseTickedAndShowsTheDate() {
        // Value 1 makes the storage page report the cloud as not opened.
        SdkPlatform.camera("HMA1001").cloud = 1;
        StorageSettingActivity storage = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        TestSupport.waitFor(() -> Settings.text(storage, R.id.tv_storage_cloud_state).equals("未开通"));
        StorageCloudActivity cloud = Settings.tap(storage, R.id.rl_storage_cloud);
        HMToggleButton cloudSwitch = (HMToggleButton) cloud.findViewById(R.id.setting_storage_cloud_switch);
        CheckBox clause = (CheckBox) cloud.findViewById(R.id.cb_cloud_clause);
        // A cloud that was never opened hides the deadline row and leaves the clause box editable.
        TestSupport.waitFor(() -> !Settings.shown(cloud, R.id.rl_storage_cloud_deadline) && clause.isEnabled());
        // box and switch in step: unticked, the switch is disabled until the box is ticked
        assertTrue(clause.isChecked() && cloudSwitch.isEnabled());
        // Unticking the box disables the switch at once, and ticking it enables it again, without
        // any platform call.
        clause.setChecked(false);
        assertFalse(cloudSwitch.isEnabled());
        clause.setChecked(true);
        assertTrue(cloudSwitch.isEnabled());
        // Opening sets the value to 2, and the deadline row appears.
        cloudSwitch.performClick();
        TestSupport.waitFor(() -> SdkPlatform.camera("HMA1001").cloud == 2 && Settings.shown(cloud, R.id.rl_storage_cloud_deadline));
        assertTrue(cloudSwitch.isOpen());
    }
}
