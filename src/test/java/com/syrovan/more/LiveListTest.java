/*
 * Checks the public live list, reached by a guest from the login page and by a logged-in user from
 * the Around tab. loaded waits until the first items have arrived and the progress bar is gone,
 * then lays the page out so the grid has child views. drag sends a synthetic vertical touch
 * gesture to the pull-to-refresh grid. The tests check how online, offline and upgrading cameras
 * are drawn, that a refresh and a next-page load keep the list, and what tapping a cell starts.
 */
package com.syrovan.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home.PlayActivity;
import com.syrovan.home2.DeviceController;
import com.syrovan.sdk.SdkPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The public live list, as a guest and from the Around tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest {
    @Before
    public void setUp() {
        TestSupport.reset();
    }

    static LiveListActivity loaded(Activity from) {
        LiveListActivity page = (LiveListActivity) TestSupport.next(from);
        // A filled adapter alone is not enough; the progress bar must also be hidden, so the load
        // has finished.
        TestSupport.waitFor(() -> page.adapter.getCount() > 0 && page.progressBar.getVisibility() != View.VISIBLE);
        // Without a layout pass the grid has no child views to inspect.
        TestSupport.layout(page);
        return page;
    }

    /** A finger drag on the list from y0 to y1. */
    static void drag(View view, float y0, float y1) {
        // Every event carries the same down time, since they form one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, y0, 0));
        // Ten moves 20 ms apart split the distance evenly; from 100 to 400 each step adds 30 px.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 200, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up event at 300 ms ends the gesture at y1 and releases the pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 200, y1, 0));
    }

    @Test
    public void aGuestSeesTheSharedCamerasPagesThemAndOpensAnOnlineOne() {
        Activity login = TestSupport.launchAgain();
        login.findViewById(R.id.btnlook).performClick();
        LiveListActivity page = loaded(login);
        // The look button on the login page puts the data store into guest mode.
        assertTrue(DeviceController.getInstance().getDataStore().guestMode);
        GridView grid = page.gridView.getRefreshableView();
        // Three cameras come back: the first online and the third offline.
        assertEquals(3, grid.getChildCount());
        View online = grid.getChildAt(0);
        View offline = grid.getChildAt(2);
        assertEquals("Front door", ((TextView) online.findViewById(R.id.tv_share_video_name)).getText().toString());
        assertEquals(View.VISIBLE, online.findViewById(R.id.btn_camera_play).getVisibility());
        assertEquals("Town square", ((TextView) offline.findViewById(R.id.tv_share_video_name)).getText().toString());
        assertEquals(View.VISIBLE, offline.findViewById(R.id.tv_camera_disonline).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.btn_camera_play).getVisibility());

        // pull down: page 1 again; the end of the list: the next page (empty), the list stays
        drag(page.gridView, 100, 400);
        // After the pull reloads the first page, pageIndex reads 2.
        TestSupport.waitFor(() -> page.pageIndex == 2 && !page.gridView.isRefreshing());
        TestSupport.later(1000);
        // Reporting items 0 to 2 of 3 visible, then an idle state, marks the end of the list and
        // asks for the next page.
        page.gridView.onScroll(grid, 0, 3, 3);
        page.gridView.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // loadedCount reaching 2 marks the second page's answer; that page is empty, so the count
        // stays 3.
        TestSupport.waitFor(() -> page.loadedCount == 2);
        assertEquals(3, page.adapter.getCount());

        // An offline cell only shows a toast and starts nothing.
        offline.findViewById(R.id.item_camera_view).performClick();
        assertEquals("该设备不在线，不能查看视频", ShadowToast.getTextOfLatestToast());
        online.findViewById(R.id.item_camera_view).performClick();
        // The online cell starts playback, passing the camera's host, port, serial and login key
        // as string extras.
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("relay.example", play.getStringExtra("ip"));
        assertEquals("6002", play.getStringExtra("port"));
        assertEquals("HMA1002", play.getStringExtra("sn"));
        assertEquals("P4X8N1", play.getStringExtra("login_key"));
    }

    @Test
    public void aCameraShownUpgradingPlaysOnceItsUpgradeEndsAndTheListIsPulled() {
        Activity login = TestSupport.launchAgain();
        login.findViewById(R.id.btnlook).performClick();
        LiveListActivity page = loaded(login);
        View door = page.gridView.getRefreshableView().getChildAt(0);
        assertEquals(View.VISIBLE, door.findViewById(R.id.btn_camera_play).getVisibility());
        // A newer version and an upgrade start of now put the camera into an upgrade, which the
        // next list load reports.
        SdkPlatform.camera("HMA1002").newVersion = "V1.0.4.20240601";
        SdkPlatform.camera("HMA1002").upgradeStart = System.currentTimeMillis();
        drag(page.gridView, 100, 400);
        TestSupport.waitFor(() -> !page.gridView.isRefreshing()
                && door.findViewById(R.id.tv_camera_disonline).getVisibility() == View.VISIBLE);
        // While upgrading, the cell looks unavailable: no play button, and the cell view itself is
        // disabled.
        assertEquals(View.GONE, door.findViewById(R.id.btn_camera_play).getVisibility());
        assertFalse(door.findViewById(R.id.item_camera_view).isEnabled());

        // Advancing 20 s carries the camera past its upgrade, so the next pull shows it online
        // again.
        SdkPlatform.advance(20000);
        TestSupport.later(1000);
        drag(page.gridView, 100, 400);
        TestSupport.waitFor(() -> !page.gridView.isRefreshing()
                && door.findViewById(R.id.tv_camera_disonline).getVisibility() == View.GONE);
        // a tap reaches only an enabled view
        assertTrue(door.findViewById(R.id.item_camera_view).isEnabled());
        door.findViewById(R.id.item_camera_view).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAroundTabOpensTheLiveList() {
        Activity main = TestSupport.login("13800000001", "abc12345");
        main.findViewById(R.id.Onlookers_layout).performClick();
        // The Around tab's content is inflated after the click, so the share entry has to be
        // waited for.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_arround_share) != null);
        main.findViewById(R.id.ll_arround_share).performClick();
        // The Around tab opens the same list, with the same three cameras.
        assertEquals(3, loaded(main).adapter.getCount());
    }
}
