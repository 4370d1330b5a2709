/*
 * Wraps a ProgressDialog that shows a rotating image, an optional progress-step label and a
 * loading message. show creates the dialog when none exists, installs the layout, looks up its
 * views and starts the animation. setProgress then updates the two labels, and dismiss stops the
 * animation and drops the dialog so the next show builds a new one. The showing flag tracks only
 * calls to show and dismiss on this object.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.HMFragmentActivity;

public final class LoadingDialog {
    /**
     * Null before the first show or setOnCancelListener, and again after dismiss.
     */
    private ProgressDialog progressDialog = null;
    private Activity activity = null;
    // Progress's background image view
    private ImageView loadingImage = null;
    private Animation rotateAnimation = null;
    // Progress indicator's text
    private TextView progressText = null;
    // Loading message
    private TextView loadingText = null;
    // Whether show progress indicator text
    private boolean showProgressText = false;
    // Whether it is showing on the screen
    private boolean showing = false;

    /* ---------------------------Constructor---------------------------*/
   /* The parameters matter the most may be the indicator. If you don't
    * need it, set the 2rd parameter false. */
    public LoadingDialog(HMActivity activity, boolean showText) {
        this.activity = activity;
        this.showProgressText = showText;
    }

    /**
     * Activities of this type never get the progress label, since showProgressText is fixed to
     * false.
     */
    public LoadingDialog(HMFragmentActivity activity) {
        this.activity = activity;
        this.showProgressText = false;
    }
   /*------------------------------------------------------------------*/

    public final void show() {
        if (progressDialog == null)
            progressDialog = new ProgressDialog(activity);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();   // 在Window上绘制本dialog
        // The layout is installed after show, and the findViewById calls below find its views only
        // once it is in place, so this order must stay.
        progressDialog.setContentView(R.layout.hm_loading);
        loadingImage = (ImageView) progressDialog.findViewById(R.id.loading_pic);
        progressText = (TextView) progressDialog.findViewById(R.id.loading_progress_text);
        loadingText = (TextView) progressDialog.findViewById(R.id.loading_text);

        // The linear interpolator keeps the rotation at a constant rate.
        rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        loadingImage.startAnimation(rotateAnimation);

        // The label is only ever made visible here; with showProgressText false it keeps whatever
        // visibility the layout gives it, and hideProgressText affects only the next show.
        if (showProgressText)
            progressText.setVisibility(View.VISIBLE);

        showing = true;
    }

    /* Update the progress text and the loading message */
    public final void setProgress(int progress, int text) {
        // Only the exact values 0, 10, 20 up to 100 map to a step string; any other value, such as
        // 35, falls to default and leaves both labels unchanged, the message included. text is a
        // string resource id passed to setText(int). Call this only after show, since the label
        // fields are null until then.
        switch (progress) {
            case 0:
                progressText.setText(R.string.loading_0);
                loadingText.setText(text);
                break;
            case 10:
                progressText.setText(R.string.loading_1);
                loadingText.setText(text);
                break;
            case 20:
                progressText.setText(R.string.loading_2);
                loadingText.setText(text);
                break;
            case 30:
                progressText.setText(R.string.loading_3);
                loadingText.setText(text);
                break;
            case 40:
                progressText.setText(R.string.loading_4);
                loadingText.setText(text);
                break;
            case 50:
                progressText.setText(R.string.loading_5);
                loadingText.setText(text);
                break;
            case 60:
                progressText.setText(R.string.loading_6);
                loadingText.setText(text);
                break;
            case 70:
                progressText.setText(R.string.loading_7);
                loadingText.setText(text);
                break;
            case 80:
                progressText.setText(R.string.loading_8);
                loadingText.setText(text);
                break;
            case 90:
                progressText.setText(R.string.loading_9);
                loadingText.setText(text);
                break;
            case 100:
                progressText.setText(R.string.loading_10);
                loadingText.setText(text);
                break;
            default:
                break;
        }
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        // Creating the dialog here lets a listener be attached before show, which then reuses this
        // dialog; dismiss discards it, so the listener has to be set again after each dismiss.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setOnCancelListener(onCancelListener);
    }

    public final void dismiss() {
        // The animation is cleared before the dialog goes away, and both references are nulled so
        // each later show starts from a fresh dialog; calling this when nothing is shown only
        // resets the flag.
        if (loadingImage != null) {
            loadingImage.clearAnimation();
            loadingImage = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        showing = false;
    }

    public final void hideProgressText() {
        showProgressText = false;
    }

    public final boolean isShowing() {
        return showing;
    }
}
