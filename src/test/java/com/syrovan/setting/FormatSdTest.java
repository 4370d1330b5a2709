/*
 * Runs the SD-card format flow against the simulated platform, starting each test from a reset
 * with this camera's card status set to 3. With that status the storage page reports the card
 * abnormal and enables its SD row, which opens the format page. Confirming there starts the
 * format, and advancing the platform clock 7000 ms lets it finish. The format page's result
 * reaches the storage page only through receiveResult, which the test calls itself.
 */
package com.syrovan.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Formatting a damaged SD card from the storage page, and the new state shown there. */
@RunWith(RobolectricTestRunner.class)
public class FormatSdTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        // Only this camera is changed; the first test expects a finished format to bring this
        // value to 0.
        SdkPlatform.camera("HMA1001").sdStatus = 3;
    }

    @Test
    public void confirmFormatsPollsUntilDoneAndTheStoragePageShowsTheCardNormal() {
        StorageSettingActivity storage = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        // The SD row's enabled state follows the loaded card status, so this wait also ensures the
        // status text read next has arrived.
        TestSupport.waitFor(() -> storage.findViewById(R.id.rl_storage_sd).isEnabled());
        assertEquals("异常", Settings.text(storage, R.id.tv_storage_status));
        FormatSDActivity format = Settings.tap(storage, R.id.rl_storage_sd);
        TestSupport.confirm(format, R.id.rl_sd_formatting);
        assertEquals("正在格式化SD卡，请稍等......", Settings.text(format, R.id.tv_format_state));
        // While the format runs, the format button stays disabled.
        assertFalse(format.findViewById(R.id.rl_sd_formatting).isEnabled());

        SdkPlatform.advance(7000);
        TestSupport.waitFor(() -> Settings.text(format, R.id.tv_format_state).equals("格式化成功"));
        format.findViewById(R.id.sd_state_back).performClick();
        ShadowActivity result = shadowOf(format);
        // Passes the format page's result code and intent to the storage page, as the system would
        // when a page started for a result finishes; the storage page then reloads and shows the
        // normal state.
        shadowOf(storage).receiveResult(new Intent(storage, FormatSDActivity.class), result.getResultCode(), result.getResultIntent());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        TestSupport.waitFor(() -> Settings.text(storage, R.id.tv_storage_status).equals("正常"));
        assertEquals(0, SdkPlatform.camera("HMA1001").sdStatus);
    }

    @Test
    public void aPollThatFindsNoCardKeepsPollingUntilTheCardIsBack() {
        StorageSettingActivity storage = Settings.tap(Settings.open("HMA1001"), R.id.rl_setting_storage);
        TestSupport.waitFor(() -> storage.findViewById(R.id.rl_storage_sd).isEnabled());
        FormatSDActivity format = Settings.tap(storage, R.id.rl_storage_sd);
        TestSupport.confirm(format, R.id.rl_sd_formatting);
        String dev = SdkPlatform.camera("HMA1001").sdDev;
        // With no card, polls during the format find nothing. The wait below proves such a poll
        // ran, because it requires an empty but non-null card list. Only after that is the card
        // put back and the clock advanced.
        SdkPlatform.camera("HMA1001").sdDev = null;
        TestSupport.waitFor(() -> SdFormatManager.getInstance().getCards() != null && SdFormatManager.getInstance().getCards().isEmpty());
        SdkPlatform.camera("HMA1001").sdDev = dev;
        SdkPlatform.advance(7000);
        TestSupport.waitFor(() -> Settings.text(format, R.id.tv_format_state).equals("格式化成功"));
    }
}
