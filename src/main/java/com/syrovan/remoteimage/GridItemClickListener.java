/*
 * Handles taps on the cloud image grid. When editMode is 0, a tap toggles the item's checked flag
 * and selectedCount, then brings its hour-group header in line. Otherwise it shows the image.
 * Either way, the save and delete labels are then enabled or grayed by whether anything is
 * selected.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

import java.util.List;

final class GridItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteImageActivity activity;

    GridItemClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // position indexes recordItems directly, so the grid must list items in that list's order.
        RecordItem recordItem = DeviceController.getInstance().getDataStore().recordItems.get(position);
        String substring;
        List list;
        int indexOf;
        RecordItem recordItem2;
        int i;
        if (activity.editMode == 0) {
            if (recordItem.isChecked()) {
                activity.selectedCount--;
                DeviceController.getInstance().getDataStore().recordItems.get(position).setChecked(false);
            } else {
                activity.selectedCount++;
                DeviceController.getInstance().getDataStore().recordItems.get(position).setChecked(true);
            }
            activity.updateSelectedCount();
            // An enabled header is taken to mean its whole group is checked. Any tap inside it
            // breaks that, so the header is turned off without a rescan.
            if (activity.cloudHeaders.get(recordItem.getIndex()).isEnabled()) {
                activity.cloudHeaders.get(recordItem.getIndex()).setEnabled(false);
            } else {
                // The header follows the items only when the whole hour group shares the clicked item's state
                substring = recordItem.getTime().substring(11, 13);
                // The hour digits of a yyyy-MM-dd HH:mm:ss time are the key into cloudGroups.
                list = activity.cloudGroups.get(substring);
                recordItem2 = (RecordItem) list.get(0);
                // The scan takes the group's members to sit side by side in recordItems, starting
                // where its first member is found.
                indexOf = DeviceController.getInstance().getDataStore().recordItems.indexOf(recordItem2);
                int start = indexOf;
                i = 0;
                // Counts members in a row that match the clicked item's new state and stops at the
                // first mismatch; a group of 3 all checked gives i = 3.
                while (indexOf < list.size() + start) {
                    if (recordItem.isChecked() != DeviceController.getInstance().getDataStore().recordItems.get(indexOf).isChecked()) {
                        break;
                    }
                    i++;
                    indexOf++;
                }
                // Only a full match moves the header: all checked enables it, and all unchecked
                // leaves it disabled.
                if (i == list.size()) {
                    activity.cloudHeaders.get(recordItem.getIndex()).setEnabled(recordItem.isChecked());
                }
            }
            activity.cloudAdapter.notifyDataSetChanged();
        } else {
            // Outside select mode the tap shows the image and leaves the selection untouched.
            activity.showCloudImage(position);
        }
        // With a selection, both buttons are enabled; with none, both are disabled and the
        // labels turn gray.
        if (activity.selectedCount > 0) {
            activity.saveText.setEnabled(true);
            activity.deleteText.setEnabled(true);
            activity.saveText.setTextColor(activity.getResources().getColor(R.color.color_title_message));
            activity.deleteText.setTextColor(activity.getResources().getColor(R.color.color_title_message));
            return;
        }
        activity.saveText.setEnabled(false);
        activity.deleteText.setEnabled(false);
        activity.saveText.setTextColor(activity.getResources().getColor(R.color.enable_gray));
        activity.deleteText.setTextColor(activity.getResources().getColor(R.color.enable_gray));
    }
}
