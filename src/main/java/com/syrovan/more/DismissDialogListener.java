/*
 * Cancel handler that LocalImgDeleteListener sets on the confirmation dialog; it only dismisses
 * the dialog, leaving selections and files untouched.
 */
package com.syrovan.more;

import android.view.View;

class DismissDialogListener implements android.view.View.OnClickListener
{
    final LocalImgDeleteListener parent;

    DismissDialogListener(LocalImgDeleteListener localimgdeletelistener)
    {
        parent = localimgdeletelistener;
    }

    public final void onClick(View view)
    {
        parent.activity.confirmDialog.dismiss();
    }
}
