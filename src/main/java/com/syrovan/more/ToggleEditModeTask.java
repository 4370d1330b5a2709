package com.syrovan.more;

import com.syrovan.headergridview.ImageItem;
import com.syrovan.headergridview.ToggleState;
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
        // Mode 1 switches to edit mode 0, hiding the storage bar and back button. The other branch
        // leaves edit mode and clears every item and section selection.
        if (activity.mode == 1)
        {
            activity.mode = 0;
            activity.editButton.setText("\u53D6\u6D88");
            activity.storageBar.setVisibility(8);
            activity.editBar.setVisibility(0);
            activity.backButton.setVisibility(8);
        } else
        {
            activity.mode = 1;
            activity.editButton.setText("\u7F16\u8F91");
            activity.backButton.setVisibility(0);
            activity.updateSplitWidth();
            activity.storageBar.setVisibility(0);
            activity.editBar.setVisibility(8);
            activity.selectedCount = 0;
            for (int i = 0; i < DeviceController.getInstance().getDataStore().imageItems.size(); i++)
            {
                ((ImageItem)DeviceController.getInstance().getDataStore().imageItems.get(i)).setSelected(false);
            }

            for (int j = 0; j < activity.selectedItems.size(); j++)
            {
                ((ToggleState)activity.selectedItems.get(j)).setEnabled(false);
            }

        }
        // The edit bar and grid are refreshed in both directions.
        activity.updateSelectedCount();
        activity.adapter.notifyDataSetChanged();
    }
}
