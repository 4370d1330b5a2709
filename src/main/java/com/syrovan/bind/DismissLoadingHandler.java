/*
 * Message handler for the audio-binding page that closes its loading dialog when message 729
 * arrives.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;

/** 收到消息时关闭正在显示的加载对话框 */
final class DismissLoadingHandler extends Handler
{
	final BindByAudioActivity activity;

	DismissLoadingHandler(BindByAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Any other message code is ignored; messages are handled on the handler's thread.
		switch(msg.what)
		{
			case 729:
				// Checked first so a 729 arriving after the dialog has closed does nothing.
				if(activity.loadingDialog.isShowing())
				{
					activity.loadingDialog.dismiss();
				}
			    break;
			default:
				break;
		}
	}
}
