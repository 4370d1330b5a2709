/*
 * A PromptDialog with a different class name and nothing added.
 */
package com.syrovan.custom;

import android.app.Activity;

/**
 * The network notice of the device list (see PromptDialog).
 */
public class NoticeDialog extends PromptDialog {
	public NoticeDialog(Activity activity) {
		super(activity);
	}
}
