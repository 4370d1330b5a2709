package com.syrovan.setting;


import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.test.platform.app.InstrumentationRegistry;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The way into the setting pages: Alice logs in and taps a camera's settings text in the device list. */
final class Settings {
    static Activity main;

    private Settings() {
    }

    static SettingActivity open(String sn) {
        main = TestSupport.login("13800000001", "abc12345");
        main.findViewById(R.id.list_layout).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.camera_list_pullrefresh) != null);
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.camera_list_pullrefresh)).getRefreshableView();
        TestSupport.waitFor(() -> list.getAdapter() != null && index(sn) >= 0);
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(list.getHeaderViewsCount() + index(sn), null, list);
        row.findViewById(R.id.item_camera_setting).performClick();
        return (SettingActivity) TestSupport.next(main);
    }

    static int index(String sn) {
        List<?> states = DeviceController.getInstance().getDataStore().channelStates;
        for (int i = 0; i < states.size(); i++) {
            if (sn.equals(((DeviceState) states.get(i)).serialNumber)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a row or button and opens the page it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T tap(Activity from, int id) {
        from.findViewById(id).performClick();
        return (T) TestSupport.next(from);
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a toast with this text. */
    static void toast(String text) {
        TestSupport.waitFor(() -> ShadowToast.showedToast(text));
    }

    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Back on a page that started another: the platform resumes it. */
    static void resume(Activity page) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
    }

    static void destroy(Activity page) {
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(page);
    }

    static boolean finished(Activity page) {
        return page.isFinishing();
    }
}
