/*
 * Click listener that dismisses the confirm dialog of the activity reached through its
 * ConfirmDialogListener.
 */
package com.syrovan.more;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ConfirmDialogListener outer;

    DismissClickListener(ConfirmDialogListener outer) {
        this.outer = outer;
    }

    public void onClick(View v) {
        outer.activity.confirmDialog.dismiss();
    }
}
