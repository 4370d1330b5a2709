/*
 * Grid click handler for local images. In edit mode (mode 0) a click toggles the item's selection
 * and updates the selected count. It also keeps the section's select-all control in step with the
 * section's items. In any other mode the click opens the image viewer at that position. Afterwards
 * the delete button is enabled and highlighted only while at least one item is selected.
 */
package com.syrovan.more;

import android.view.View;
import android.widget.AdapterView;

import com.syrovan.client.R;
import com.syrovan.headergridview.ImageItem;
import com.syrovan.home2.DeviceController;

import java.util.List;

class LocalImgItemClickListener implements AdapterView.OnItemClickListener
{
    final LocalImgActivity activity;

    LocalImgItemClickListener(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        ImageItem item = DeviceController.getInstance().getDataStore().imageItems.get(position);
        if (activity.mode == 0)
        {
            if (item.isSelected())
            {
                activity.selectedCount = activity.selectedCount - 1;
                DeviceController.getInstance().getDataStore().imageItems.get(position).setSelected(false);
            } else
            {
                activity.selectedCount = activity.selectedCount + 1;
                DeviceController.getInstance().getDataStore().imageItems.get(position).setSelected(true);
            }
            activity.updateSelectedCount();
            // A section control that is on is switched off by any change in its section. A control
            // that is off takes the clicked item's state, but only once every item in the section
            // matches it.
            if (!activity.selectedItems.get(item.getSectionIndex()).isEnabled())
            {
                // 同组图片选中状态全部一致时，同步分组的选中状态
                String sectionKey = item.getSectionKey();
                List sectionItems = (List)activity.sectionMap.get(sectionKey);
                ImageItem firstItem = (ImageItem)sectionItems.get(0);
                int firstIndex = DeviceController.getInstance().getDataStore().imageItems.indexOf(firstItem);
                int sameCount = 0;
                // The section's items are taken to sit next to each other in the shared list,
                // starting at the first item's index. E.g. a first index of 10 with 4 items checks
                // indices 10 to 13, stopping at the first mismatch.
                for (int j = firstIndex; j < sectionItems.size() + firstIndex; j++)
                {
                    ImageItem other = DeviceController.getInstance().getDataStore().imageItems.get(j);
                    if (item.isSelected() != other.isSelected())
                    {
                        break;
                    }
                    sameCount++;
                }

                if (sameCount == sectionItems.size())
                {
                    activity.selectedItems.get(item.getSectionIndex()).setEnabled(item.isSelected());
                }
            } else
            {
                activity.selectedItems.get(item.getSectionIndex()).setEnabled(false);
            }
            activity.adapter.notifyDataSetChanged();
        } else
        {
            // selectedCount is not changed on this path, so the button state below reflects
            // whatever count is left.
            activity.showImage(position);
        }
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
