/*
 * Robolectric tests drive PlayActivity, the live video screen, through the taps a user makes:
 * opening a camera from the device list or a public grid, hiding and showing the controls, pinch
 * zoom and drag, sound and talk, recording, capture, network loss and a failed login. Most tests
 * reach the screen through openFromDeviceRow or openLive. These keep clicking until an activity
 * start is queued, then wait on the flags of the DeviceState returned by cur(). Gestures are built
 * by event() as multi-pointer MotionEvents and dispatched straight to the view. Timed behaviour is
 * pushed along with TestSupport.later or SdkPlatform.advance rather than real waiting.
 */
package com.syrovan.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.custom.HMPlayView;
import com.syrovan.home.PlayActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.more.LocalImgActivity;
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

import java.io.File;

/** The live view from the device list, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveViewTest {
    @Before
    public void setUp() {
        TestSupport.reset();
        // nineoldandroids keeps its running animations per thread: drop those of an earlier test.
        ValueAnimator.clearAllAnimations();
    }

    /**
     * Read fresh on every call, so each poll in a waitFor sees whatever state the data store
     * currently holds as the current device.
     */
    static DeviceState cur() {
        return DeviceController.getInstance().getDataStore().getCurrentDevice();
    }

    /** Logs in, taps the picture of the camera's row and waits for its video and sound. */
    static PlayActivity openFromDeviceRow(String name) {
        Activity main = TestSupport.devicesTab("13800000001", "abc12345");
        // The pull-to-refresh wrapper holds the real ListView. Rows are built through its adapter
        // with no convertView, so each index inflates a fresh row and a click goes through that
        // row's own listeners.
        ListView rows = ((PullToRefreshListView) main.findViewById(R.id.camera_list_pullrefresh)).getRefreshableView();
        // A tap while the list reloads is ignored: tap until the live view starts.
        TestSupport.waitFor(() -> {
            // The adapter is re-read on every pass because it is null until the list first loads.
            // Every row whose name matches is clicked, so two rows with the same name both get a
            // click.
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                View row = rows.getAdapter().getView(i, null, rows);
                TextView text = (TextView) row.findViewById(R.id.item_camera_name);
                if (text != null && text.getText().toString().equals(name)) {
                    row.findViewById(R.id.item_camera_view).performClick();
                }
            }
            // Peeks rather than takes the queued start, so TestSupport.next can still pick it up
            // below.
            return shadowOf(main).peekNextStartedActivity() != null;
        });
        // The cast expects the queued start to be PlayActivity; any other activity fails here with
        // a ClassCastException.
        PlayActivity play = (PlayActivity) TestSupport.next(main);
        // Waiting for audio as well as video means the sound tests start from the state with the
        // sound on.
        TestSupport.waitFor(() -> cur().isVideoOpen && cur().isAudioOpen);
        return play;
    }

    static void tap(View view) {
        // Down and up share one down time and are 50 ms apart, far below Android's long-press
        // timeout. The 400 ms advance lets click handling that was posted with a delay run before
        // the caller asserts.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
        TestSupport.later(400);
    }

    /**
     * xy holds one x, y pair per pointer, and n is half its length, so a trailing odd value is
     * ignored. Pointers get ids 0 to n-1 in order. For example, (180,400, 300,400) builds two
     * fingers, with id 1 at x 300. Meta, button, device, edge, source and flags are all 0, and
     * both precisions are 1.
     */
    static MotionEvent event(long down, long t, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers from 100 px apart to 300 px apart around (240, 400). */
    static void pinchOut(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 190, 400));
        // Index 1 shifted into the action marks the second pointer, id 1, as the finger going
        // down.
        view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 190, 400, 290, 400));
        for (int step = 1; step <= 10; step++) {
            // Each step moves the fingers 10 px further out on each side while the centre stays at
            // x 240. At step 10 they sit at 90 and 390, 300 px apart, three times the starting 100
            // px.
            view.dispatchTouchEvent(event(t, t + 10 + 20 * step, MotionEvent.ACTION_MOVE, 190 - 10 * step, 400, 290 + 10 * step, 400));
        }
        // The second finger lifts first, reporting the last positions of both pointers, so the
        // spread ends at 300 px.
        view.dispatchTouchEvent(event(t, t + 300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 400, 390, 400));
        view.dispatchTouchEvent(event(t, t + 310, MotionEvent.ACTION_UP, 90, 400));
    }

    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 200, 400));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(event(t, t + 20 * step, MotionEvent.ACTION_MOVE, 200 + dx * step / 5, 400));
        }
        view.dispatchTouchEvent(event(t, t + 120, MotionEvent.ACTION_UP, 200 + dx, 400));
    }

    @Test
    public void deviceRowOpensTheCameraWithItsNameControlsHideAndZoom() {
        PlayActivity play = openFromDeviceRow("Living room");
        assertEquals("Living room", ((TextView) play.findViewById(R.id.tv_play_name)).getText().toString());
        // The stand-in's first frame came through the render callback and ended the loading.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View bar = play.findViewById(R.id.ll_play_control);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Advances 10.5 s with no input, enough for the idle timeout to hide both the control bar
        // and the title.
        TestSupport.later(10500);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.rl_play_title).getVisibility());
        HMPlayView video = (HMPlayView) play.findViewById(R.id.play_view);
        tap(video);
        assertEquals(View.VISIBLE, bar.getVisibility());

        pinchOut(video);
        // The test reads index 0 of the display matrix as the scale. Tripling the finger spread
        // only has to land between 1.5 and 4, so the view may damp or clamp the zoom.
        float scale = video.zoomMatrix.getDisplayMatrix()[0];
        assertTrue("scale " + scale, scale > 1.5F && scale <= 4.0F);
        // A 100 px drag to the right on the zoomed picture must leave a positive value at index
        // 12, which the test treats as the horizontal offset.
        drag(video, 100);
        assertTrue(video.zoomMatrix.getDisplayMatrix()[12] > 0);
    }

    /** Taps a camera of a public live grid (live list or share tab) and waits for its video. */
    static PlayActivity openLive(Activity host, String name) {
        // Same click-until-started loop as openFromDeviceRow, but on the share grid. Each item's
        // name comes from tv_share_video_name.
        GridView grid = ((PullToRefreshGridView) host.findViewById(R.id.lv_share_list_pullrefresh)).getRefreshableView();
        TestSupport.waitFor(() -> {
            for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                View item = grid.getAdapter().getView(i, null, grid);
                if (((TextView) item.findViewById(R.id.tv_share_video_name)).getText().toString().equals(name)) {
                    item.findViewById(R.id.item_camera_view).performClick();
                }
            }
            return shadowOf(host).peekNextStartedActivity() != null;
        });
        PlayActivity play = (PlayActivity) TestSupport.next(host);
        // Only the video is waited for here, unlike openFromDeviceRow, which also waits for the
        // sound.
        TestSupport.waitFor(() -> cur().isVideoOpen);
        assertEquals(name, ((TextView) play.findViewById(R.id.tv_play_name)).getText().toString());
        // The device list's entries keep their own session state.
        assertEquals(DeviceController.getInstance().getDataStore().channelStates.size(),
                DeviceController.getInstance().getDataStore().channelIndex);
        return play;
    }

    @Test
    public void liveListOpensThePublicCameraByAddressForAGuestWithoutTalk() {
        Activity login = TestSupport.launchAgain();
        // btnlook opens the public live list from the login screen without logging in, so the
        // camera is opened as a guest.
        login.findViewById(R.id.btnlook).performClick();
        PlayActivity play = openLive(TestSupport.next(login), "Harbour view");
        // The serial comes from the grid item that was clicked, not from the account's device
        // list.
        assertEquals("HMC3001", cur().serialNumber);
        assertFalse(play.findViewById(R.id.iv_play_talk).isEnabled());
        // The guest's missing talk right is shown both by a disabled button and by this toast.
        assertEquals(play.getString(R.string.no_right_access), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTabOpensThePublicCameraByAddress() {
        // Models other than "see1000" have the share grid as their third tab.
        DeviceController.getInstance().getDataStore().appName = "other";
        Activity main = TestSupport.login("13800000001", "abc12345");
        main.findViewById(R.id.Onlookers_layout).performClick();
        // The grid exists only after the tab's content has been inflated, so findViewById returns
        // null until then.
        TestSupport.waitFor(() -> main.findViewById(R.id.lv_share_list_pullrefresh) != null);
        PlayActivity play = openLive(main, "Front door");
        assertEquals("HMA1002", cur().serialNumber);
        // A logged-in user may talk to the same kind of public camera that a guest may not.
        assertTrue(play.findViewById(R.id.iv_play_talk).isEnabled());
    }

    @Test
    public void soundButtonMutesAndListensAndHoldingTalkTalksUntilRelease() {
        PlayActivity play = openFromDeviceRow("Living room");
        View sound = play.findViewById(R.id.iv_play_sound);
        // The first click mutes and the second listens again. Each is confirmed through the state
        // flag, not the button's look.
        sound.performClick();
        TestSupport.waitFor(() -> !cur().isAudioOpen);
        sound.performClick();
        TestSupport.waitFor(() -> cur().isAudioOpen);

        View talk = play.findViewById(R.id.iv_play_talk);
        talk.performLongClick();
        // Half duplex: the sound closes, then the talk opens.
        TestSupport.waitFor(() -> cur().isTalking);
        assertFalse(cur().isAudioOpen);
        // While talking, the sound button stays disabled, so the sound cannot be reopened against
        // the talk.
        assertFalse(sound.isEnabled());
        // The talk ends on the lifting finger, not on a second click.
        release(talk);
        // The sound comes back after the talk because it was on when the talk began.
        TestSupport.waitFor(() -> !cur().isTalking && cur().isAudioOpen);
        assertTrue(sound.isEnabled());
    }

    @Test
    public void holdingTalkWhileMutedTalksAndLeavesTheSoundOff() {
        PlayActivity play = openFromDeviceRow("Living room");
        play.findViewById(R.id.iv_play_sound).performClick();
        TestSupport.waitFor(() -> !cur().isAudioOpen);
        View talk = play.findViewById(R.id.iv_play_talk);
        talk.performLongClick();
        TestSupport.waitFor(() -> cur().isTalking);
        release(talk);
        TestSupport.waitFor(() -> !cur().isTalking);
        // Leaves 500 ms for any delayed reopening of the sound to happen, so the assertion catches
        // it if it does.
        TestSupport.later(500);
        assertFalse(cur().isAudioOpen);
    }

    /**
     * Sends only an ACTION_UP at (10, 10) with no matching down. The talk button reacts to the up
     * event alone.
     */
    static void release(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void recordRunsItsTimerAndTheRecordingIsListedInLocalPictures() throws InterruptedException {
        PlayActivity play = openFromDeviceRow("Living room");
        play.findViewById(R.id.iv_play_record).performClick();
        TextView timer = (TextView) play.findViewById(R.id.tv_record_time);
        TestSupport.waitFor(() -> timer.getVisibility() == View.VISIBLE);
        // Moves the SdkPlatform clock 65 s ahead, so the recording timer should pass one minute
        // and five seconds.
        SdkPlatform.advance(65000);
        // A plain string comparison works because the timer is zero-padded HH:MM:SS of fixed
        // width. For example, "00:01:06" compares greater than "00:01:05".
        TestSupport.waitFor(() -> timer.getText().toString().compareTo("00:01:05") >= 0);
        Thread.sleep(1100); // AppUtils.isDoubleClick goes by the wall clock
        play.findViewById(R.id.iv_play_record).performClick();
        TestSupport.waitFor(() -> !cur().isLocalRecording);
        assertEquals(View.GONE, timer.getVisibility());
        // Storage kind 1 holds the recordings and kind 2 the pictures. The recording's name is an
        // underscore, the camera name, 14 digits and .hmv.
        File[] records = new File(AppUtils.getStorageDirectory(play, 1)).listFiles();
        assertEquals(1, records.length);
        assertTrue(records[0].getName(), records[0].getName().matches("_Living room\\d{14}\\.hmv"));
        // The recording's thumbnail has the same base name with .png and sits in the picture
        // directory.
        String thumbnail = records[0].getName().replace(".hmv", ".png");
        assertTrue(new File(AppUtils.getStorageDirectory(play, 2), thumbnail).exists());

        ActivityController<LocalImgActivity> pictures = openPreview(play);
        // imageItems fills in asynchronously once the local pictures screen scans storage.
        TestSupport.waitFor(() -> !DeviceController.getInstance().getDataStore().imageItems.isEmpty());
        ImageItem item = DeviceController.getInstance().getDataStore().imageItems.get(0);
        assertEquals(records[0].getPath(), item.getVideoPath());
        // The controller returned by openPreview is the caller's to destroy, as its comment
        // requires.
        pictures.pause().stop().destroy();
    }

    /** Waits for the preview banner and taps it: local pictures open (destroy them after) and the live view closes. */
    static ActivityController<LocalImgActivity> openPreview(PlayActivity play) {
        View preview = play.findViewById(R.id.iv_capture_preview);
        TestSupport.waitFor(() -> preview.getVisibility() == View.VISIBLE);
        // Runs 600 ms of delayed work on the banner after it appears, before it is clicked.
        TestSupport.later(600);
        preview.performClick();
        assertTrue(play.isFinishing());
        Intent started = shadowOf(play).getNextStartedActivity();
        assertEquals(LocalImgActivity.class.getName(), started.getComponent().getClassName());
        // Builds the local pictures screen from the intent that was actually queued, so its extras
        // are the ones PlayActivity sent. setup runs create, start and resume.
        return Robolectric.buildActivity(LocalImgActivity.class, started).setup();
    }

    @Test
    public void captureSavesAPictureAndItsBannerOpensLocalPictures() {
        PlayActivity play = openFromDeviceRow("Living room");
        play.findViewById(R.id.iv_play_capture).performClick();
        openPreview(play).pause().stop().destroy();
        File[] files = new File(AppUtils.getStorageDirectory(play, 2)).listFiles();
        assertEquals(1, files.length);
        // Unlike a recording's thumbnail, a captured picture has no leading underscore.
        assertTrue(files[0].getName(), files[0].getName().matches("Living room\\d{14}\\.png"));
        // Closing the live view through the banner also logs the camera out, which clears its
        // login handle.
        TestSupport.waitFor(() -> cur().loginHandle == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptureThatDoesNotDecodeShowsTheFailureToast() {
        SdkPlatform.camera("HMA1001").garbledFrames = true;
        PlayActivity play = openFromDeviceRow("Living room");
        play.findViewById(R.id.iv_play_capture).performClick();
        TestSupport.waitFor(() -> play.getString(R.string.capture_failure).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void networkLossShowsTheReconnectPromptAndBackClosesTheCamera() {
        PlayActivity play = openFromDeviceRow("Living room");
        // The handle is saved before the camera closes, so later SdkPlatform calls and the
        // connect-mode check can still name this session.
        int login = cur().loginHandle;
        play.findViewById(R.id.iv_play_record).performClick();
        TestSupport.waitFor(() -> cur().isLocalRecording);

        // Reports the connection as lost for this login handle; the call is expected to return 1.
        assertEquals(1, SdkPlatform.network(login, 1));
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(play.getString(R.string.network_reconnect),
                ((TextView) prompt.findViewById(R.id.loading_text)).getText().toString());
        // Restores the connection, which should close the reconnect prompt and show the recovery
        // toast.
        SdkPlatform.network(login, 0);
        TestSupport.waitFor(() -> !prompt.isShowing());
        assertEquals(play.getString(R.string.network_recovery), ShadowToast.getTextOfLatestToast());

        // Back while recording must still stop the recording, sound and video and log the camera
        // out.
        play.onBackPressed();
        assertTrue(play.isFinishing());
        TestSupport.waitFor(() -> !cur().isLogged);
        assertFalse(cur().isLocalRecording || cur().isAudioOpen || cur().isVideoOpen);
        // A connect mode of -1 means the library no longer knows this handle.
        assertEquals(-1, DeviceController.getInstance().getJni().getConnectMode(login));
    }

    @Test
    public void aCameraThatCannotBeLoggedInEndsTheLoadingWithItsToast() {
        // Starts PlayActivity straight from connection extras, skipping both lists. The port goes
        // as a string, and the login under these extras fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("ip", "relay.example").putExtra("port", "6999").putExtra("sn", "HMC3001").putExtra("login_key", "B8R4H6");
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> play.getString(R.string.login_device_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The failure ends the loading dialog as well as showing the toast, and no video is
        // opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(cur().isVideoOpen);
    }
}
