/*
 * Click listener that holds an AboutActivity reference; its onClick body performs no action.
 */
package com.syrovan.more;

import android.view.View;

class AboutClickListener implements View.OnClickListener
{
    final AboutActivity activity;

    AboutClickListener(AboutActivity aboutactivity)
    {
        activity = aboutactivity;
    }

    public final void onClick(View view)
    {
    }
}
