/*
 * Handler on the activity that reacts to message code 519 with a short capture-success toast; any
 * other code reaches the empty default and is ignored.
 */
package com.syrovan.remoteimage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.syrovan.client.R;

final class ActivityMessageHandler extends Handler {
  final RemoteImgSDShowActivity activity;

  ActivityMessageHandler(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void handleMessage(Message message) {
      switch(message.what) {
      case 519:
          Toast.makeText(this.activity, this.activity.getString(R.string.capture_success), Toast.LENGTH_SHORT).show();
      default:
      }
  }
}
