/*
 * The same dialog as PromptDialog under another name; it adds no behaviour.
 */
package com.syrovan.custom;

import android.app.Activity;

/**
 * The network notice of the live list (see PromptDialog).
 */
public class NetworkDialog extends PromptDialog {
	public NetworkDialog(Activity activity) {
		super(activity);
	}
}
