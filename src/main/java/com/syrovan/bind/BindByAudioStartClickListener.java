package com.syrovan.bind;

import android.view.View;

final class BindByAudioStartClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;

    BindByAudioStartClickListener(BindByAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // A click only registers the activity's observer and changes nothing else.
        activity.registerObserver();
    }
}
