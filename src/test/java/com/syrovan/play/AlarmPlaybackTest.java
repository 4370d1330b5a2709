/*
 * Tests the recording playback screen, opened either from an alarm row in the Messages tab or
 * directly with an intent naming the camera's node and a time window. setUp logs in and waits
 * until camera HMA1001 is known, so its nodeId can go into the intents. open builds the screen and
 * waits for the time label to show the full 130 s window. draw renders the screen to a bitmap so
 * that draw-driven animation steps run. The tests cover play, pause, mute, captures, restoring the
 * volume on leave, the prompt without platform login, closing on interrupts, network loss and a
 * window with no recording.
 */
package com.syrovan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.PlayerSeekBar;
import com.syrovan.custom.PromptDialog;
import com.syrovan.home.PlayBackActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.utility.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/** Playback of an alarm's recording on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPlaybackTest {
    /**
     * The main screen on its devices tab, set by setUp and used to reach the Messages tab.
     */
    private Activity main;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = TestSupport.devicesTab("13800000001", "abc12345");
        // The helpers below read the camera's nodeId, which only exists once the device list has
        // loaded.
        TestSupport.waitFor(() -> TestSupport.camera("HMA1001") != null);
    }

    /** The record button of the newest alarm of a camera, in the Messages tab. */
    View recordButton(String cameraName) {
        main.findViewById(R.id.msg_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.messgae_alarm_pullrefresh) != null);
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.messgae_alarm_pullrefresh)).getRefreshableView();
        // Header rows come first in the adapter, so the scan starts after getHeaderViewsCount;
        // each row is built from the adapter, so rows off screen are found too.
        TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 3);
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            TextView name = (TextView) row.findViewById(R.id.alarm_cameraname);
            if (name != null && name.getText().toString().equals(cameraName)) {
                return row.findViewById(R.id.alarm_message_record);
            }
        }
        throw new AssertionError("no alarm of " + cameraName);
    }

    /** Playback of HMA1001's recording at start..start+130 s, up and polling. */
    static PlayBackActivity open(long start) {
        PlayBackActivity play = Robolectric.buildActivity(PlayBackActivity.class, playback(start)).setup().get();
        TextView time = (TextView) play.findViewById(R.id.tv_time);
        // 02:10 is 130 s, the length of the window from start to start + 130000.
        TestSupport.waitFor(() -> time.getText().toString().endsWith("/02:10"));
        return play;
    }

    static Intent playback(long start) {
        return new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class)
                .putExtra("nodeId", TestSupport.camera("HMA1001").nodeId).putExtra("start_time", start).putExtra("end_time", start + 130000);
    }

    /** Yesterday 12:01:30, inside HMA1001's record of 12:00-12:20. */
    static long inRecord() {
        // Counting from the current day minus one keeps the time inside the record the camera
        // reports for the previous day.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, -1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 12);
        c.set(java.util.Calendar.MINUTE, 1);
        c.set(java.util.Calendar.SECOND, 30);
        c.set(java.util.Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    static void draw(Activity activity) {
        // As on a phone: the canvas keeps the rules of the app's target SDK (clip ops, API 28+).
        ReflectionHelpers.callStaticMethod(Canvas.class, "setCompatibilityVersion",
                ReflectionHelpers.ClassParameter.from(int.class, activity.getApplicationInfo().targetSdkVersion));
        // TestSupport.layout returns the laid-out view, which is drawn onto a 480x800 bitmap.
        TestSupport.layout(activity).draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void alarmRecordButtonPlaysPausesMutesAndCapturesTheRecording() {
        recordButton("Living room").performClick();
        PlayBackActivity play = (PlayBackActivity) TestSupport.next(main);
        TextView time = (TextView) play.findViewById(R.id.tv_time);
        PlayerSeekBar bar = (PlayerSeekBar) play.findViewById(R.id.sb_video);
        // 10 s before to 120 s after the alarm.
        TestSupport.waitFor(() -> time.getText().toString().endsWith("/02:10"));
        // The seek bar's maximum is the window in milliseconds: 130000.
        assertEquals(130000, bar.getMax());
        // Advancing the platform clock 30 s and letting a second pass moves progress to at least
        // 30000.
        SdkPlatform.advance(30000);
        TestSupport.later(1000);
        TestSupport.waitFor(() -> bar.getProgress() >= 30000);
        // Comparing as strings works because both sides are zero-padded mm:ss.
        assertTrue(time.getText().toString(), time.getText().toString().compareTo("00:30/02:10") >= 0);

        View capture = play.findViewById(R.id.btn_capture);
        // Pausing hides the capture button, so waiting for that shows the pause has taken effect.
        play.findViewById(R.id.iv_play).performClick();
        TestSupport.waitFor(() -> capture.getVisibility() == View.GONE);
        int paused = bar.getProgress();
        SdkPlatform.advance(20000);
        TestSupport.later(2000);
        // While paused, 20 s on the clock move progress by less than 10000 ms.
        assertTrue(bar.getProgress() - paused < 10000);
        play.findViewById(R.id.iv_play).performClick();
        TestSupport.waitFor(() -> capture.getVisibility() == View.VISIBLE);

        AudioManager audio = (AudioManager) play.getSystemService(Context.AUDIO_SERVICE);
        play.findViewById(R.id.btn_volume).performClick();
        // The first tap sets the music stream to 0; the second sets it to the maximum, not to an
        // earlier level.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        play.findViewById(R.id.btn_volume).performClick();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        View curl = play.findViewById(R.id.pt_capture);
        capture.performClick();
        TestSupport.waitFor(() -> curl.getVisibility() == View.VISIBLE);
        assertEquals(play.getString(R.string.capture_success), ShadowToast.getTextOfLatestToast());
        String[] pictures = new File(AppUtils.getStorageDirectory(play, 2)).list();
        // Capture files are named with the camera name followed by 14 digits and .png.
        assertTrue(java.util.Arrays.stream(pictures).anyMatch(name -> name.matches("Living room\\d{14}\\.png")));
        draw(play);
        // After 2.1 s the curl animation has run its course, and the next draws end it and hide
        // the view.
        TestSupport.later(2100);
        draw(play); // the curl's last step
        draw(play);
        assertEquals(View.GONE, curl.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachCaptureKeepsItsPictureAndAnUnreadableFrameOnlyFails() throws InterruptedException {
        PlayBackActivity play = open(inRecord());
        File folder = new File(AppUtils.getStorageDirectory(play, 2));
        int before = folder.list().length;
        // The third capture runs on unreadable frames and fails; the fourth succeeds again, so a
        // failure does not carry over.
        int[] toasts = { R.string.capture_success, R.string.capture_success, R.string.capture_failure, R.string.capture_success };
        for (int i = 0; i < toasts.length; i++) {
            SdkPlatform.camera("HMA1001").garbledFrames = i == 2;
            // names go by the second, and a second tap within a second is a double tap
            Thread.sleep(1100);
            ShadowToast.reset();
            play.findViewById(R.id.btn_capture).performClick();
            TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(play.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
        }
        // Three successful captures add three pictures; the failed one adds none.
        assertEquals(before + 3, folder.list().length);
    }

    @Test
    public void leavingThePlaybackLeavesTheMusicVolumeAsItWas() {
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // 5 is the known starting volume that both passes must return to.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        for (boolean mute : new boolean[] { false, true }) {
            // Each pass builds a new page: the first is left alone, the second is muted first.
            ActivityController<PlayBackActivity> page = Robolectric.buildActivity(PlayBackActivity.class, playback(inRecord())).setup();
            if (mute) {
                page.get().findViewById(R.id.btn_volume).performClick();
                assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
            }
            // Running the lifecycle through pause, stop and destroy is what puts the volume back
            // to 5.
            page.pause().stop().destroy();
            assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    @Test
    public void withoutThePlatformLoginTheRecordButtonOnlyPrompts() {
        View button = recordButton("Living room");
        // Clearing the platform login flag after the button is found makes the click take the
        // prompt path.
        DeviceController.getInstance().getDataStore().isLoggedIn = false;
        button.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        TestSupport.later(500);
        // No playback page was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void interruptsCloseThePlaybackOnceItsReceiverIsRegistered() {
        // The ringing state makes the phone-state broadcast read as an incoming call.
        shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        Intent[] interrupts = {
                new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED),
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"),
                new Intent(Intent.ACTION_SCREEN_OFF),
                new Intent("com.syrovan.push.action.NOTIFICATION_CLICK") };
        // Each interrupt is sent to a freshly opened page: an incoming call, the home key, screen
        // off and a push notification click.
        for (Intent interrupt : interrupts) {
            PlayBackActivity play = open(inRecord());
            RuntimeEnvironment.getApplication().sendBroadcast(interrupt);
            // Letting 1.1 s pass means a close made shortly after the broadcast is also seen.
            TestSupport.later(1100);
            assertTrue(interrupt.getAction(), play.isFinishing());
        }
        PlayBackActivity play = open(inRecord());
        // The same broadcast with the recent-apps reason is the exception, and the page stays
        // open.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        TestSupport.later(1100);
        assertFalse(play.isFinishing());
    }

    @Test
    public void aNetworkLossShowsTheLoadingAndTheSdkEndBringsTheBarToItsEnd() {
        PlayBackActivity play = open(inRecord());
        View loading = play.findViewById(R.id.view_loading);
        // This status shows the loading view with the reconnect text, and the status that follows
        // hides it again.
        SdkPlatform.network(0, 1);
        TestSupport.waitFor(() -> loading.getVisibility() == View.VISIBLE);
        assertEquals(play.getString(R.string.reconnect_network), ((TextView) play.findViewById(R.id.tv_loading)).getText().toString());
        SdkPlatform.network(0, 0);
        TestSupport.waitFor(() -> loading.getVisibility() == View.GONE);
        // This status drives the time label to the window's end, 02:10 of 02:10.
        SdkPlatform.network(0, -9527);
        TextView time = (TextView) play.findViewById(R.id.tv_time);
        TestSupport.waitFor(() -> time.getText().toString().equals("02:10/02:10"));
    }

    @Test
    public void aWindowWithoutRecordsEndsWithTheNoRecordToast() {
        // The window starts an hour after the in-record time, past the 12:00 to 12:20 record, so
        // the SDK finds nothing to play.
        PlayBackActivity play = Robolectric.buildActivity(PlayBackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayBackActivity.class).putExtra("nodeId", TestSupport.camera("HMA1001").nodeId)
                        .putExtra("start_time", inRecord() + 3600000L).putExtra("end_time", inRecord() + 3730000L)).setup().get();
        // The toast comes 1 s after the SDK found nothing.
        TestSupport.waitFor(() -> {
            // Polling in 100 ms steps gives the delayed toast time to appear.
            TestSupport.later(100);
            return play.getString(R.string.no_alarm_video_recode).equals(ShadowToast.getTextOfLatestToast());
        });
        // The loading view is hidden once the empty result is reported.
        assertEquals(View.GONE, play.findViewById(R.id.view_loading).getVisibility());
    }
}
