/*
 * Chrome client for the activity's web view. It drives the progress bar from load progress and
 * answers file-chooser requests by launching an image picker with request code 1. It also handles
 * full-screen views: onShowCustomView puts the page's view in a black FullscreenContainer on the
 * decor view and forces landscape and full screen, and onHideCustomView undoes that. The
 * activity's customView field marks which state is active, so show and hide must come in pairs.
 */
package com.syrovan.home;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import com.tencent.smtt.sdk.ValueCallback;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient.CustomViewCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

final class WebChromeHandler extends WebChromeClient {
    final WebActivity activity;

    WebChromeHandler(WebActivity webActivity) {
        this.activity = webActivity;
    }

    /**
     * Below 100, the bar is made visible if it was GONE and is set to the value. At 100 it is
     * filled, animated and set INVISIBLE. Only GONE is checked here, so the bar is shown again for
     * a new page by WebPageClient.onPageStarted.
     */
    public final void onProgressChanged(WebView webView, int newProgress) {
        if (newProgress < 100) {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        } else {
            activity.progressBar.setProgress(100);
            activity.progressBar.startAnimation(activity.progressAnimation);
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(webView, newProgress);
    }

    @Override
    public final void openFileChooser(ValueCallback<Uri> uploadFile,
                                      String acceptType, String capture) {
        activity.uploadFile = uploadFile;
        Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
        localIntent.addCategory("android.intent.category.OPENABLE");
        localIntent.setType("image/*");
        activity.startActivityForResult(
                Intent.createChooser(localIntent, "Image Browser"), 1);
    }

    @Override
    public final void onShowCustomView(View view, CustomViewCallback
            customViewCallback) {
        // A second show while a view is already up is refused at once by telling the new callback
        // that it is hidden; the current view stays in place.
        if (activity.customView != null) {
            customViewCallback.onCustomViewHidden();
            return;
        }
        activity.customViewCallback = customViewCallback;
        // The current orientation is saved before landscape is forced.
        activity.customViewOrientation = activity.getRequestedOrientation();
        FrameLayout localFrameLayout = (FrameLayout)
                activity.getWindow().getDecorView();
        // The view goes into the container, and the container goes on top of the decor view, both
        // at MATCH_PARENT.
        activity.customViewContainer = new FullscreenContainer(this.activity, this.activity);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.activity.customViewContainer.addView
                (view, localLayoutParams);
        localFrameLayout.addView
                (this.activity.customViewContainer, localLayoutParams);
        this.activity.customView = view;
        // Landscape. FLAG_FULLSCREEN is added here and cleared again in onHideCustomView.
        this.activity.setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        this.activity.getWindow().addFlags
                (WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The activity's own intent is started again through the application context with NEW_TASK
        // and REORDER_TO_FRONT, so an existing instance is brought to the front.
        Intent localIntent = this.activity.getIntent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.activity.getApplicationContext().startActivity
                (localIntent);
    }

    @Override
    public final void onHideCustomView() {
        // With no custom view showing there is nothing to remove, and the stored callback is not
        // called.
        if (activity.customView == null) {
            return;
        }
        FrameLayout localFrameLayout = (FrameLayout) this.activity.getWindow().getDecorView();
        localFrameLayout.removeView
                (this.activity.customViewContainer);
        this.activity.customViewContainer.removeAllViews();
        this.activity.customViewContainer = null;
        // Portrait, set regardless of the saved customViewOrientation.
        this.activity.setRequestedOrientation
                (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.activity.customView = null;
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The page's callback is told last, after the container has been removed and the window
        // restored.
        this.activity.customViewCallback.onCustomViewHidden();
    }
}
