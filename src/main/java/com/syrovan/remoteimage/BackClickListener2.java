package com.syrovan.remoteimage;

import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  BackClickListener2(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
      // -1 is RESULT_OK. It is set before finish so the caller receives it.
      this.activity.setResult(-1);
      this.activity.finish();
  }
}
