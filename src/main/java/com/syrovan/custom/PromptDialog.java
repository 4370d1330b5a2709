/*
 * Alert dialog built in its constructor, with the network-error string and one positive button.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.syrovan.client.R;

/**
 * Tells the user the network is unavailable before a video is opened; one button closes it.
 */
public class PromptDialog extends AlertDialog {
	public PromptDialog(Activity activity) {
		super(activity);
		setMessage(activity.getString(R.string.network_error));
		// A null listener means the button only dismisses, as AlertDialog buttons do on click.
		setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), (DialogInterface.OnClickListener) null);
	}
}
