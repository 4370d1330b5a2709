/*
 * Opens the SD format confirm dialog when clicked and attaches the confirm and cancel listeners to
 * it.
 */
package com.syrovan.setting;

import android.view.View;

final class FormatSDClickListener implements View.OnClickListener {
    final FormatSDActivity activity;

    FormatSDClickListener(FormatSDActivity formatSDActivity) {
        this.activity = formatSDActivity;
    }

    @Override
    public final void onClick(View view) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this.activity, "\u786e\u5b9a\u8981\u683c\u5f0f\u5316SD\u5361\u5417\uff1f", "\u786e\u5b9a", "\u53d6\u6d88");
        confirmDialog.show();
        // Set after show(), because show() creates the buttons and binds them to the dialog
        // itself.
        confirmDialog.setOkListener(new FormatConfirmListener(this, confirmDialog));
        confirmDialog.setCancelListener(new FormatCancelListener(this, confirmDialog));
    }
}
