/*
 * Cancel button of the audio page's exit dialog: it only dismisses confirmDialog, so the bind
 * keeps running and step is unchanged.
 */
package com.syrovan.bind;

import android.view.View;

/** 取消时，隐藏确认对话框 */
final class ConfirmCancelListener implements View.OnClickListener
{
	final BindByAudioActivity activity;

	ConfirmCancelListener(BindByAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.confirmDialog.dismiss();
	}

}
