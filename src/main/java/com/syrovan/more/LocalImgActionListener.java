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
     * Switches between browse and edit mode on click.
     */
    public final void onClick(View view)
    {
        activity.toggleEditMode();
    }
}
