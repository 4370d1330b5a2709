/*
 * Bridges the web view's chrome events to QQWebViewActivity's fields and views. Page progress
 * drives the back button and the progress bar, and the first completed load before initialization
 * triggers initToolbar and a load of homeUrl. onShowCustomView and onHideCustomView form a pair:
 * the first saves the orientation and the player callback in the activity and lays the custom view
 * over the window, and the second undoes this using those saved fields. File chooser requests
 * store the callback in the activity and open an image picker.
 */
package com.syrovan.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import com.tencent.smtt.sdk.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class ChromeClient extends WebChromeClient {
    final QQWebViewActivity activity;

    ChromeClient(QQWebViewActivity qqwebviewactivity) {
        super();
        activity = qqwebviewactivity;
    }

    /**
     * Undoes onShowCustomView and does nothing when no custom view is shown. Restores the saved
     * orientation and clears the fullscreen flag before telling the player that the view is hidden.
     */
    public final void onHideCustomView() {
        if (activity.customView != null) {
            ((FrameLayout) activity.getWindow().getDecorView()).removeView(activity.fullscreenContainer);
            activity.fullscreenContainer.removeAllViews();
            activity.fullscreenContainer = null;
            activity.setRequestedOrientation(activity.originalOrientation);
            activity.customView = null;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.customViewCallback.onCustomViewHidden();
        }
    }

    public final void onProgressChanged(WebView webview, int progress) {
        // Before initialization the bar stays hidden. At 100 the first page is done, so
        // initToolbar runs and homeUrl is loaded.
        if (!activity.initialized) {
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            if (progress == 100) {
                activity.initToolbar();
                QQWebViewActivity.webView.loadUrl(activity.homeUrl);
            }
        } else {
            // Once initialized, the back button is hidden while a page loads and shown again only
            // when progress reaches 100.
            activity.backButton.setVisibility(View.INVISIBLE);
            if (progress < 100) {
                // The bar is re-shown here only from GONE, which is the state left before
                // initialization or by PageLoadClient after an error. After a finished load it is
                // INVISIBLE, and PageLoadClient.onPageStarted shows it instead.
                if (activity.progressBar.getVisibility() == View.GONE) {
                    activity.progressBar.setVisibility(View.VISIBLE);
                }
                activity.progressBar.setProgress(progress);
            } else {
                activity.backButton.setVisibility(View.VISIBLE);
                activity.progressBar.setProgress(100);
                activity.progressBar.startAnimation(activity.progressAnimation);
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
        }
        super.onProgressChanged(webview, progress);
    }


    public final void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customviewcallback) {
        // Only one custom view is shown at a time: a second request is refused by reporting its
        // view as hidden at once, and the current one stays.
        if (activity.customView != null) {
            customviewcallback.onCustomViewHidden();
            return;
        } else {
            activity.customViewCallback = customviewcallback;
            // The current orientation is saved so that onHideCustomView can restore it after
            // landscape is forced below.
            activity.originalOrientation = activity.getRequestedOrientation();
            // The decor view is the window's root FrameLayout, so a container added to it with
            // MATCH_PARENT covers the whole activity.
            FrameLayout framelayout = (FrameLayout) activity.getWindow().getDecorView();
            activity.fullscreenContainer = new FullScreenContainer(activity, activity);
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            activity.fullscreenContainer.addView(view, layoutparams);
            framelayout.addView(activity.fullscreenContainer, layoutparams);
            activity.customView = view;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The activity's own intent is started again from the application context.
            // FLAG_ACTIVITY_NEW_TASK is required for a start from a non-activity context, and
            // REORDER_TO_FRONT brings an existing instance of the activity forward instead of
            // creating another.
            Intent intent = activity.getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.getApplicationContext().startActivity(intent);

            return;
        }
    }

    public final void openFileChooser(ValueCallback valuecallback, String acceptType, String capture) {
        // The callback is kept on the activity so that the picked image can be delivered when the
        // chooser returns to onActivityResult with request code 1.
        activity.uploadCallback = valuecallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Image Browser"), 1);
    }

}
