/*
 * Deletes the selected local images once the user confirms. It closes the dialog and shows the
 * loading dialog. For each selected item it deletes the image and video files, drops the item from
 * its section list and rescans its image path. Unselected items are kept in a new list that
 * replaces the shared one. The UI refresh is posted to the UI thread, then edit mode is toggled.
 */
package com.syrovan.more;

import android.view.View;

import com.syrovan.headergridview.ImageItem;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.syrovan.utility.FileUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConfirmDeleteListener implements View.OnClickListener
{
    final LocalImgDeleteListener parent;

    ConfirmDeleteListener(LocalImgDeleteListener localimgdeletelistener)
    {
        parent = localimgdeletelistener;
    }

    public final void onClick(View view)
    {
        parent.activity.confirmDialog.dismiss();
        List remaining = new ArrayList();
        parent.activity.loadingDialog.show();
        for (Iterator iterator = DeviceController.getInstance().getDataStore().imageItems.iterator(); iterator.hasNext();)
        {
            ImageItem imageitem = (ImageItem)iterator.next();
            if (imageitem.isSelected())
            {
                FileUtils.deleteFile(imageitem.getImagePath());
                FileUtils.deleteFile(imageitem.getVideoPath());
                ((List)parent.activity.sectionMap.get(imageitem.getSectionKey())).remove(imageitem);
                AppUtils.scanMediaFile(imageitem.getImagePath());
            } else
            {
                // Kept items are gathered into a new list rather than removed from the list being
                // iterated. Removing them would make the ArrayList iterator throw
                // ConcurrentModificationException.
                remaining.add(imageitem);
            }
        }

        DeviceController.getInstance().getDataStore().imageItems = (ArrayList)remaining;
        parent.activity.runOnUiThread(new RefreshLocalListTask(this));
        parent.activity.toggleEditMode();
    }
}
