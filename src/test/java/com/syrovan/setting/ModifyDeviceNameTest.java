/*
 * Checks the rename page reached from a camera's settings, with a fresh page opened by setUp for
 * every test. A valid name goes to the simulated platform, is copied into the local device entry
 * and marks the device list changed before the page finishes. Names that fail the local checks
 * only raise a toast and never reach the platform. A refusal from the platform leaves the page
 * open and the old name in place.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Renaming a camera, its checks, and the new name on the platform and in the list. */
@RunWith(RobolectricTestRunner.class)
public class ModifyDeviceNameTest {
    private ModifyDeviceName page;

    @Before
    public void setUp() {
        TestSupport.reset();
        page = Settings.tap(Settings.open("HMA1001"), R.id.ll_setting_modifyname);
    }

    /**
     * Every test types into the name field and taps OK through this method, so the checks run just
     * as they would on a user's tap.
     */
    private void submit(String name) {
        ((EditText) page.findViewById(R.id.tv_modify_devicename)).setText(name);
        page.findViewById(R.id.setting_modifyname_ok).performClick();
    }

    @Test
    public void newNameReachesThePlatformAndTheDeviceList() {
        assertEquals("Living room", Settings.text(page, R.id.tv_modify_devicename));
        // The underscore and digit pass the special-character check.
        submit("Kitchen_2");
        Settings.toast("修改设备名称成功");
        assertEquals("Kitchen_2", SdkPlatform.camera("HMA1001").name);
        DeviceState entry = TestSupport.camera("HMA1001");
        assertEquals("Kitchen_2", entry.deviceName);
        // Besides the entry's own name, the data store's list flag must be set.
        assertTrue(DeviceController.getInstance().getDataStore().listChanged);
        assertTrue(Settings.finished(page));
    }

    @Test
    public void shortBlankAndSpecialNamesAreRefusedBeforeAnyCall() {
        // " a " has three characters yet gets the too-short toast. So the length is counted after
        // trimming, and that check runs before the space check.
        submit(" a ");
        assertEquals("设备名称至少2个字符", ShadowToast.getTextOfLatestToast());
        // An inner space passes the length check and is caught by the space rule.
        submit("ab cd");
        assertEquals("设备名称不能包含空格", ShadowToast.getTextOfLatestToast());
        submit("ab#cd");
        assertEquals("设备名称不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        // Gives any stray platform call time to land before proving that the name is unchanged and
        // the page is still open.
        TestSupport.later(500);
        assertEquals("Living room", SdkPlatform.camera("HMA1001").name);
        assertFalse(Settings.finished(page));
    }

    @Test
    public void refusedByThePlatformKeepsThePageOpenWithItsToast() {
        // With no owner on the platform the rename is refused, which the failure toast below
        // confirms.
        SdkPlatform.camera("HMA1001").owner = null;
        submit("Kitchen");
        Settings.toast("修改设备名称失败");
        assertFalse(Settings.finished(page));
        assertEquals("Living room", SdkPlatform.camera("HMA1001").name);
    }
}
