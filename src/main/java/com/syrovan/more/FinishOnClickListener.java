/*
 * Click listener that finishes the LiveListActivity it was built with, closing that screen on any
 * click.
 */
package com.syrovan.more;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener
{
    final LiveListActivity activity;

    FinishOnClickListener(LiveListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
