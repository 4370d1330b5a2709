/*
 * Switches the local image screen between edit mode (mode 0) and browse mode (mode 1), swapping
 * the edit button text and showing or hiding the storage, edit and back bars. Entering browse mode
 * clears the selection: the count goes to 0, every item is deselected and every section control is
 * switched off. Both paths then refresh the selected-count display and the grid.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.home2.DeviceController;

class ToggleEditModeTask implements Runnable
{
    final LocalImgActivity activity;

    ToggleEditModeTask(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    public final void run()
    {
        // Any mode other than 1 switches to browse mode; only mode 1 switches into edit mode.
        if (activity.mode == 1)
        {
            activity.mode = 0;
            activity.editButton.setText("\u53D6\u6D88");
            activity.storageBar.setVisibility(View.GONE);
            activity.editBar.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.GONE);
        } else
        {
            activity.mode = 1;
            activity.editButton.setText("\u7F16\u8F91");
            activity.backButton.setVisibility(View.VISIBLE);
            activity.updateSplitWidth();
            activity.storageBar.setVisibility(View.VISIBLE);
            activity.editBar.setVisibility(View.GONE);
            activity.selectedCount = 0;
            for (int i = 0; i < DeviceController.getInstance().getDataStore().imageItems.size(); i++)
            {
                DeviceController.getInstance().getDataStore().imageItems.get(i).setSelected(false);
            }

            for (int j = 0; j < activity.selectedItems.size(); j++)
            {
                activity.selectedItems.get(j).setEnabled(false);
            }

        }
        activity.updateSelectedCount();
        activity.adapter.notifyDataSetChanged();
    }
}
