/*
 * Click handler that does the same as BackClickListener2: it sets RESULT_OK on the activity, then
 * finishes it.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

final class CloseClickListener implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  CloseClickListener(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
  }
}
