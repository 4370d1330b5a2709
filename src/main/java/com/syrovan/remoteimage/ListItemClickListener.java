/*
 * Handles taps on the device-records list. When editMode is 0, a tap flips the record's selected
 * flag, adjusts selectedCount and updates the record's hour-group header. Otherwise it shows that
 * record. Afterwards the save and delete labels are enabled or grayed by whether selectedCount is
 * above zero.
 */
package com.syrovan.remoteimage;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

import java.util.List;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
    final RemoteImageActivity activity;

    ListItemClickListener(RemoteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        // position is used as an index into downloadRecords, so the list must show records in that
        // list's order.
        DownloadRecord downloadRecord = DeviceController.getInstance().getDataStore().downloadRecords.get(position);
        String substring;
        List list;
        int indexOf;
        DownloadRecord downloadRecord2;
        int i;
        if (activity.editMode == 0) {
            if (downloadRecord.selected) {
                activity.selectedCount--;
                DeviceController.getInstance().getDataStore().downloadRecords.get(position).selected = false;
            } else {
                activity.selectedCount++;
                DeviceController.getInstance().getDataStore().downloadRecords.get(position).selected = true;
            }
            activity.updateSelectedCount();
            // An enabled header stands for a fully selected group. A tap inside always breaks
            // that, so the header is switched off without checking the others.
            if (activity.sdHeaders.get(downloadRecord.headerIndex).isEnabled()) {
                activity.sdHeaders.get(downloadRecord.headerIndex).setEnabled(false);
            } else {
                // The header follows the items only when the whole hour group shares the clicked item's state
                substring = downloadRecord.startTime.substring(11, 13);
                // The key is the hour, the two characters at offsets 11 and 12 of a yyyy-MM-dd
                // HH:mm:ss start time, so sdGroups must be keyed the same way.
                list = activity.sdGroups.get(substring);
                downloadRecord2 = (DownloadRecord) list.get(0);
                // Group members are taken to sit side by side in downloadRecords, beginning at the
                // first member's position.
                indexOf = DeviceController.getInstance().getDataStore().downloadRecords.indexOf(downloadRecord2);
                int start = indexOf;
                i = 0;
                // Walks those positions while each record's selected flag equals the tapped one's.
                // i ends as the run length, for example 2 in a 4-record group whose third record
                // differs.
                while (indexOf < list.size() + start) {
                    if (downloadRecord.selected != DeviceController.getInstance().getDataStore().downloadRecords.get(indexOf).selected) {
                        break;
                    }
                    i++;
                    indexOf++;
                }
                // Only when every member matched does the header follow: all selected turns it on,
                // and all unselected leaves it off.
                if (i == list.size()) {
                    activity.sdHeaders.get(downloadRecord.headerIndex).setEnabled(downloadRecord.selected);
                }
            }
            activity.sdAdapter.notifyDataSetChanged();
        } else {
            // Not in select mode, so the tap shows the record and the count stays as it was.
            activity.showSdImage(position);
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
