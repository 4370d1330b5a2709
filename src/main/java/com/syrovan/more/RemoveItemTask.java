/*
 * Removes the item at the viewer's current position from the shared list and shows the title of
 * the item that moves into its place. When the list becomes empty the activity finishes with
 * RESULT_OK. If the removed item was the last one, reading the same position throws and the
 * previous item's title is shown instead; e.g. with 5 items at position 4, index 4 no longer
 * exists, so item 3's title is used.
 */
package com.syrovan.more;

import android.app.Activity;

import com.syrovan.home2.DeviceController;

/***
 * 删除列表中的图片
 */
final class RemoveItemTask implements Runnable {
    final DeleteImageListener outer;

    RemoveItemTask(DeleteImageListener outer) {
        this.outer = outer;
    }

    public final void run() {
        try {
            DeviceController.getInstance().getDataStore().imageItems.remove(outer.parent.activity.position);
            if (!DeviceController.getInstance().getDataStore().imageItems.isEmpty()) {
                outer.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().imageItems.get(outer.parent.activity.position).getTitle());
            } else {
                outer.parent.activity.setResult(Activity.RESULT_OK);
                outer.parent.activity.finish();
            }
        } catch (IndexOutOfBoundsException e) {
            outer.parent.activity.dateText.setText(DeviceController.getInstance().getDataStore().imageItems.get(outer
                    .parent.activity.position - 1).getTitle());
        }
    }
}
