/*
 * Robolectric tests of the in-app upgrade. Relaunching the login screen starts DownloadService,
 * and the test builds and runs that service itself. The service's apkSize must become non-zero
 * before the test treats the following dialog as the offer. Each test sets the offer through
 * SdkPlatform.offerApk and serves the APK from LoopbackWebServer or from its own HttpServer, with
 * system properties carrying the port, root and base URL between test and server. Tests click the
 * dialog's upgrade button, then check toasts, the progress notification, the ACTION_VIEW install
 * intent and the bytes of the file it points at.
 */
package com.syrovan.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syrovan.TestSupport;
import com.syrovan.client.R;
import com.syrovan.sdk.SdkPlatform;
import com.syrovan.upgrade.DownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import vendor.web.LoopbackWebServer;

/** The app upgrade the login screen checks for (735 -> 539 -> DownloadService). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only notification ids 0 and 1 are read through this manager's shadow: id 0 is the ongoing
     * download progress and id 1 is the notice left with a content intent after the download.
     */
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Reassigned when a test restarts the server, so tearDown always stops whichever instance is
     * current.
     */
    private LoopbackWebServer web;
    /**
     * Holds the web root of the first test; JUnit deletes it after each test.
     */
    @Rule public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        web = LoopbackWebServer.start();
        // The partial-file tests write under Environment.getExternalStorageDirectory(), and every
        // test sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() throws Exception {
        web.stop();
        // These two properties are set by webDown and by the first test, and are cleared so the
        // next test's server start does not inherit this test's port or root.
        System.clearProperty("syrovan.web.port");
        System.clearProperty("syrovan.web.root");
    }

    /** Opens the login screen and runs the service it starts, as the system would. */
    private DownloadService serviceOfTheLoginScreen() {
        // Robolectric records a started service without running it, so the test takes the recorded
        // intent and drives the service through onCreate and onStartCommand (flags 0, startId 1).
        // The one-element array lets the lambda hand the intent out, because a lambda can only
        // capture effectively final locals.
        TestSupport.launchAgain();
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        return Robolectric.buildService(DownloadService.class, started[0]).create().startCommand(0, 1).get();
    }

    /** The same, up to the offer of the APK the service has sized. */
    private void offer() {
        // Remembered so the wait can tell a fresh offer from a dialog left by an earlier round, as
        // in anApkAlreadyDownloadedIsInstalledWithoutFetchingItAgain, which calls offer twice.
        Dialog before = ShadowDialog.getLatestDialog();
        DownloadService service = serviceOfTheLoginScreen();
        TestSupport.waitFor(() -> apkSize(service) != 0 && ShadowDialog.getLatestDialog() != before);
    }

    /**
     * apkSize is private, so it is read by reflection; getLong throws if the field is not a
     * primitive type that widens to long.
     */
    private static long apkSize(DownloadService service) throws ReflectiveOperationException {
        Field f = DownloadService.class.getDeclaredField("apkSize");
        f.setAccessible(true);
        return f.getLong(service);
    }

    /** Stops the web stand-in and brings it back later on the same port. */
    private void webDown() throws Exception {
        // The port is taken from the base URL before the server stops, so the next
        // LoopbackWebServer.start can bind the same one; for example, a base ending in :8123
        // stores "8123".
        System.setProperty("syrovan.web.port", String.valueOf(URI.create(System.getProperty("syrovan.web.base")).getPort()));
        web.stop();
    }

    @Test
    public void newerApkIsOfferedAndAFailedDownloadRetriesThenInstalls() throws Exception {
        // A fixed seed gives the same 233333 bytes on every run, and the downloaded file is later
        // compared against them byte for byte.
        byte[] bytes = new byte[233333];
        new Random(7).nextBytes(bytes);
        folder.newFolder("apk");
        Files.write(folder.getRoot().toPath().resolve("apk/app-2.1.0.apk"), bytes);
        // setUp's server started before this root existed, so it is restarted to serve from the
        // temporary folder.
        System.setProperty("syrovan.web.root", folder.getRoot().getPath());
        web.stop();
        web = LoopbackWebServer.start();
        SdkPlatform.offerApk("2.1.0", "/apk/app-2.1.0.apk", "Faster live-view. Full-size pictures.");
        offer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The notes appear with each space turned into a line break, so four words give four
        // lines.
        assertEquals("Faster\nlive-view.\nFull-size\npictures.", ((TextView) dialog.findViewById(R.id.tv_alert_title)).getText().toString());

        // With the server down before the click, the first attempt must fail and show
        // download_fail.
        webDown();
        dialog.findViewById(R.id.new_version_upgrade).performClick();
        TestSupport.waitFor(() -> app.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
        // While the attempt fails, id 0 still shows the custom progress layout and is flagged
        // ongoing.
        Notification progress = shadowOf(notifications).getNotification(0);
        assertEquals(R.layout.download_notification, progress.contentView.getLayoutId());
        assertTrue((progress.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // The server comes back on the saved port, and the retry has to succeed without another
        // click before an install intent is started.
        web = LoopbackWebServer.start();
        Intent install = TestSupport.started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("app-2.1.0.apk", apk.getName());
        assertArrayEquals(bytes, Files.readAllBytes(apk.toPath()));
        // After installing, the progress notification is gone and id 1 carries a content intent.
        assertNull(shadowOf(notifications).getNotification(0));
        assertNotNull(shadowOf(notifications).getNotification(1).contentIntent);
    }

    /** A server of the test's own that sends the whole file whatever the Range; its first failing downloads answer 503. */
    private static HttpServer wholeFileServer(byte[] bytes, int failing) throws IOException {
        // Port 0 asks the system for a free port, and a backlog of 0 takes the system default.
        HttpServer own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Held in an array so the handler lambda can count down the failures it still owes.
        int[] left = { failing };
        own.createContext("/", x -> {
            // Only requests that carry a Range header can fail, and the counter is decremented
            // only for them. With failing = 1, the first ranged request gets 503 and leaves 0;
            // every later request gets 200. Requests without Range are never failed.
            boolean fail = x.getRequestHeaders().containsKey("Range") && left[0]-- > 0;
            // Length -1 sends no body. Success is always 200 with the full length and never 206,
            // whatever range was asked for.
            x.sendResponseHeaders(fail ? 503 : 200, fail ? -1 : bytes.length);
            if (!fail) x.getResponseBody().write(bytes);
            x.close();
        });
        own.start();
        // The app builds its download URLs from this base, so from here on it talks to this
        // server.
        System.setProperty("syrovan.web.base", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + own.getAddress().getPort());
        return own;
    }

    /** A download broken off earlier left part of the APK; the server sends the whole file instead of the rest. */
    private void resumeFromAServerThatIgnoresTheRange(int failing) throws Exception {
        byte[] bytes = new byte[60000];
        new Random(9).nextBytes(bytes);
        // 20000 of the 60000 seeded bytes are left as a .tmp file where a broken-off download of
        // 2.2.0 would sit. Because the server then answers with all 60000 bytes, a result equal to
        // the full array shows the leftover was discarded and not prepended.
        File partial = new File(Environment.getExternalStorageDirectory(), "see1000/apk/app-2.2.0.apk.tmp");
        partial.getParentFile().mkdirs();
        Files.write(partial.toPath(), Arrays.copyOf(bytes, 20000));
        HttpServer own = wholeFileServer(bytes, failing);
        try {
            SdkPlatform.offerApk("2.2.0", "/apk/app-2.2.0.apk", "Faster.");
            offer();
            ShadowDialog.getLatestDialog().findViewById(R.id.new_version_upgrade).performClick();
            assertArrayEquals(bytes, Files.readAllBytes(new File(TestSupport.started().getData().getPath()).toPath()));
        } finally {
            // Stopped with no delay in finally, so a failed assertion does not leave the port
            // bound for later tests.
            own.stop(0);
        }
    }

    @Test
    public void aDownloadAnsweredWithTheWholeFileReplacesThePartialApk() throws Exception {
        // No failures: the first ranged request already gets the whole file.
        resumeFromAServerThatIgnoresTheRange(0);
    }

    @Test
    public void aRetryAnsweredWithTheWholeFileReplacesThePartialApk() throws Exception {
        // The first request carrying Range gets 503, so the whole file arrives only on the retry.
        resumeFromAServerThatIgnoresTheRange(1);
    }

    @Test
    public void anApkAlreadyDownloadedIsInstalledWithoutFetchingItAgain() throws Exception {
        // The first round downloads the APK and records its modification time.
        offer();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_version_upgrade).performClick();
        File apk = new File(TestSupport.started().getData().getPath());
        long time = apk.lastModified();

        // The second round clicks upgrade with the server down, so the same path and an unchanged
        // modification time mean the file was reused and not fetched again.
        offer();
        webDown();
        ShadowDialog.getLatestDialog().findViewById(R.id.new_version_upgrade).performClick();
        assertEquals(apk.getPath(), TestSupport.started().getData().getPath());
        assertEquals(time, apk.lastModified());
        // No progress notification appears when nothing is downloaded.
        assertNull(shadowOf(notifications).getNotification(0));
    }

    @Test
    public void theSameVersionIsNotOfferedAndNoOfferStartsNothing() throws Exception {
        // The service still sizes the APK, which is why waiting for apkSize works here. The sleep
        // and later(100) then give a dialog or toast time to appear before the test asserts that
        // none did.
        SdkPlatform.offerApk("1.2.0.12", "/apk/app-1.2.0.12.apk", "Same.");
        DownloadService service = serviceOfTheLoginScreen();
        TestSupport.waitFor(() -> apkSize(service) != 0);
        Thread.sleep(300);
        TestSupport.later(100);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With no offer at all, a relaunch must start no service.
        SdkPlatform.offerApk(null, null, null);
        TestSupport.launchAgain();
        Thread.sleep(300);
        TestSupport.later(100);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anApkTheServerCannotSizeIsReportedWithoutDownloading() throws Exception {
        // No file exists at this path, so the server cannot size it. offer() is not used because
        // it waits for a non-zero apkSize.
        SdkPlatform.offerApk("2.1.0", "/apk/missing", "Faster.");
        DownloadService service = serviceOfTheLoginScreen();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Thread.sleep(300);
        ShadowDialog.getLatestDialog().findViewById(R.id.new_version_upgrade).performClick();
        // Clicking upgrade shows the server error, the service stops itself, and no install
        // activity or progress notification follows.
        assertEquals(app.getString(R.string.server_response_error), ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(service).isStoppedBySelf());
        Thread.sleep(300);
        TestSupport.later(100);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(notifications).getNotification(0));
    }
}
