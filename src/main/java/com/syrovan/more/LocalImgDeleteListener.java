/*
 * Delete button handler that shows the confirmation dialog, binding its OK button to
 * ConfirmDeleteListener and its cancel button to DismissDialogListener.
 */
package com.syrovan.more;

import android.view.View;

class LocalImgDeleteListener implements View.OnClickListener
{
    final LocalImgActivity activity;

    LocalImgDeleteListener(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    public final void onClick(View view)
    {
        activity.confirmDialog.show();
        activity.confirmDialog.setOkListener(new ConfirmDeleteListener(this));
        activity.confirmDialog.setCancelListener(new DismissDialogListener(this));
    }
}
