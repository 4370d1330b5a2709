package com.syrovan.more;

import android.view.View;

class LocalImgActionListener implements View.OnClickListener
{
    final LocalImgActivity activity;

    LocalImgActionListener(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    /**
     * Reloads the local image list on click.
     */
    public final void onClick(View view)
    {
        activity.refreshOnUiThread();
    }
}
