/*
 * Cancel action of the multi-select delete dialog, created anew by DeleteSelectedClickListener
 * each time that dialog is shown.
 */
package com.syrovan.remoteimage;

import android.view.View;

final class DeleteSelectedCancelListener implements View.OnClickListener {
    /**
     * The dialog is reached through the owner's activity field.
     */
    final DeleteSelectedClickListener owner;

    DeleteSelectedCancelListener(DeleteSelectedClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Only dismisses the delete dialog; no selection state changes.
        owner.activity.deleteDialog.dismiss();
    }
}
