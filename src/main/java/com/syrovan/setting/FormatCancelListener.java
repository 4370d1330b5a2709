/*
 * A cancel-button listener for the SD format confirm dialog that only dismisses the dialog and
 * starts no format.
 */
package com.syrovan.setting;

import android.view.View;

final class FormatCancelListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final FormatSDClickListener parent;

    FormatCancelListener(FormatSDClickListener formatSDClickListener, ConfirmDialog confirmDialog) {
        this.parent = formatSDClickListener;
        this.dialog = confirmDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
