package com.syrovan.more;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.headergridview.ToggleState;
import com.syrovan.home2.DeviceController;

import java.util.List;

class LocalImgItemClickListener implements AdapterView.OnItemClickListener
{
    final LocalImgActivity activity;

    LocalImgItemClickListener(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        ImageItem item = (ImageItem)DeviceController.getInstance().getDataStore().imageItems.get(i);
        // Mode 0 is edit mode, where a tap toggles selection. In any other mode a tap opens the
        // viewer at that index.
        if (activity.mode == 0)
        {
            if (item.isSelected())
            {
                activity.selectedCount = activity.selectedCount - 1;
                ((ImageItem)DeviceController.getInstance().getDataStore().imageItems.get(i)).setSelected(false);
            } else
            {
                activity.selectedCount = activity.selectedCount + 1;
                ((ImageItem)DeviceController.getInstance().getDataStore().imageItems.get(i)).setSelected(true);
            }
            activity.updateSelectedCount();
            // If the section toggle is off, it turns on only when every item in the section shares
            // the clicked item's state. A toggle already on is turned off by any tap.
            if (!((ToggleState)activity.selectedItems.get(item.getSectionIndex())).isEnabled())
            {
                // 同组图片选中状态全部一致时，同步分组的选中状态
                String sectionKey = item.getSectionKey();
                List list1 = (List)activity.sectionMap.get(sectionKey);
                ImageItem firstItem = (ImageItem)list1.get(0);
                int k = DeviceController.getInstance().getDataStore().imageItems.indexOf(firstItem);
                int sameCount = 0;
                // Section items must be contiguous in imageItems from the section's first item.
                // For example, a section of 3 starting at index 5 checks indexes 5 to 7 and stops
                // at the first mismatch.
                for (int j = k; j < list1.size() + k; j++)
                {
                    ImageItem other = (ImageItem)DeviceController.getInstance().getDataStore().imageItems.get(j);
                    if (item.isSelected() != other.isSelected())
                    {
                        break;
                    }
                    sameCount++;
                }

                if (sameCount == list1.size())
                {
                    ((ToggleState)activity.selectedItems.get(item.getSectionIndex())).setEnabled(item.isSelected());
                }
            } else
            {
                ((ToggleState)activity.selectedItems.get(item.getSectionIndex())).setEnabled(false);
            }
            activity.adapter.notifyDataSetChanged();
        } else
        {
            activity.showImage(i);
        }
        // Runs in both modes, so the delete button always tracks selectedCount.
        if (activity.selectedCount > 0)
        {
            activity.deleteButton.setEnabled(true);
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.color_title_message));
            return;
        } else
        {
            activity.deleteButton.setEnabled(false);
            activity.deleteButton.setTextColor(activity.getResources().getColor(R.color.enable_gray));
            return;
        }
    }
}
