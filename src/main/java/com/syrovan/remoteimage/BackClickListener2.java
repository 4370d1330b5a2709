/*
 * Click handler that ends the activity with RESULT_OK, so the screen that started it receives a
 * successful result when this button is pressed.
 */
package com.syrovan.remoteimage;

import android.app.Activity;
import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  BackClickListener2(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      // Set before finish so the caller receives it.
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
  }
}
