/*
 * Opens the media viewer from the local images grid and exercises it on files written by the
 * LocalImagesTest helpers, with SdkPlatform.advance moving playback time. The first test takes a
 * recording through play, pause, frame capture and its natural end. It then swipes to a picture to
 * share and delete it, and checks that the viewer's result shrinks the grid. The second test makes
 * the camera's frames unreadable and checks that a capture reports failure and writes no file.
 */
package com.syrovan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The viewer of local pictures and recordings. */
@RunWith(RobolectricTestRunner.class)
public class ImageShowTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * findViewsWithText matches any view whose text contains the search text, ignoring case, so
     * the exact comparison keeps only a full match; finding none fails the test.
     */
    static View shownText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void aRecordingPlaysPausesAndIsCapturedAPictureIsSharedAndDeleted() throws Exception {
        long now = System.currentTimeMillis();
        File picture = LocalImagesTest.picture("20240103080000", now);
        // The recording is an hour older than the picture, so newest-first order puts it at
        // position 1, as asserted below.
        File recording = LocalImagesTest.recording("_20240102080000", now - 3600000, 6000);
        LocalImgActivity list = LocalImagesTest.open();
        // A recording's grid cell is tagged with its picture's path, found by swapping the records
        // folder for pictures and the hmv extension for png.
        LocalImagesTest.tap(list, new File(recording.getPath().replace("records", "pictures").replace("hmv", "png")));
        // Peeked rather than taken, so TestSupport.next can still consume it; it is kept to feed
        // the viewer's result back to the grid at the end.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        ImageShowActivity viewer = (ImageShowActivity) TestSupport.next(list);
        assertEquals(1, viewer.position);
        assertEquals(LocalImagesTest.items().get(1).getTitle(), viewer.dateText.getText().toString());
        // A recording shows the play control and hides sharing; a picture does the reverse, as
        // checked after the swipe.
        assertEquals(View.VISIBLE, viewer.playControlButton.getVisibility());
        assertEquals(View.GONE, viewer.shareButton.getVisibility());

        viewer.playControlButton.performClick();
        TestSupport.waitFor(() -> viewer.playing && viewer.playbackContent.getVisibility() == View.VISIBLE);
        // The duration comes from the length written into the recording's header line, 6000 ms.
        assertEquals(6000, viewer.duration);
        SdkPlatform.advance(3000);
        TextView time = (TextView) viewer.findViewById(R.id.tv_time);
        // Each poll lets 500 ms pass so the time label refreshes; 3 s into a 6 s file, the pattern
        // accepts 2 to 4 s to allow for polling lag.
        TestSupport.waitFor(() -> {
            TestSupport.later(500);
            return time.getText().toString().matches("00:0[2-4]/00:06");
        });
        viewer.playLocalButton.performClick();
        TestSupport.waitFor(() -> !viewer.playing);
        viewer.playLocalButton.performClick();
        TestSupport.waitFor(() -> viewer.playing);

        viewer.findViewById(R.id.btn_capture).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("拍照成功", ShadowToast.getTextOfLatestToast());
        // The capture adds a png beside the two pictures already in the folder: 2 + 1 = 3.
        assertEquals(3, picture.getParentFile().list().length);

        // Another 4 s takes playback to about 7 s, past the 6 s end, so it stops by itself and the
        // play control comes back.
        SdkPlatform.advance(4000);
        TestSupport.waitFor(() -> {
            TestSupport.later(500);
            return !viewer.playing;
        });
        assertEquals(View.GONE, viewer.playbackContent.getVisibility());
        assertEquals(View.VISIBLE, viewer.playControlButton.getVisibility());

        // swipe back to the picture: it can be shared
        viewer.viewPager.setCurrentItem(0);
        assertEquals(View.VISIBLE, viewer.shareButton.getVisibility());
        assertEquals(View.GONE, viewer.playControlButton.getVisibility());
        viewer.shareButton.performClick();
        assertTrue(viewer.sharePopup.isShowing());
        // The share content is prepared when the share button is pressed, with the picture's
        // bitmap attached for QQ.
        assertNotNull(viewer.shareService.contents.get(SHARE_MEDIA.QQ).image.bitmap);
        View qq = shownText(viewer.sharePopup.getContentView(), "QQ");
        qq.performClick();
        assertFalse(viewer.sharePopup.isShowing());

        // After the delete is confirmed only the recording remains, and the viewer moves to it and
        // shows its title.
        TestSupport.confirm(viewer, R.id.delete);
        TestSupport.later(10);
        assertFalse(picture.exists());
        assertEquals(1, LocalImagesTest.items().size());
        assertEquals(LocalImagesTest.items().get(0).getTitle(), viewer.dateText.getText().toString());

        // Back is sent as a down and up pair, like a real key press, and the viewer finishes with
        // RESULT_OK so the grid knows to reload.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        // Passing the result back to the grid shrinks its adapter to the single remaining item.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, null);
        assertEquals(1, list.adapter.getCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCaptureNoDecoderReadsSaysItFailedAndSavesNothing() throws Exception {
        // Set before the viewer opens, so every frame taken during playback is unreadable.
        SdkPlatform.camera("HMA1001").garbledFrames = true;
        File recording = LocalImagesTest.recording("_20240102080000", System.currentTimeMillis(), 6000);
        LocalImgActivity list = LocalImagesTest.open();
        LocalImagesTest.tap(list, new File(recording.getPath().replace("records", "pictures").replace("hmv", "png")));
        ImageShowActivity viewer = (ImageShowActivity) TestSupport.next(list);
        viewer.playControlButton.performClick();
        TestSupport.waitFor(() -> viewer.playing);
        viewer.findViewById(R.id.btn_capture).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LocalImagesTest.items().size());
        // Only the recording's own picture remains in the pictures folder.
        assertEquals(1, new File(LocalImagesTest.items().get(0).getPath()).getParentFile().list().length);
    }
}
