/*
 * Turns the files found by a scan into ImageItems appended to the shared list. It then sorts the
 * list with ReverseComparator, rebuilds the activity's sections, attaches the grid adapter and
 * dismisses the loading dialog. The loading dialog is shown as soon as the callback is
 * constructed, so it stays up until the files arrive. Each item gets its path, a date and a
 * date-time from the file's last-modified time, and a video path that is empty for plain pictures.
 */
package com.syrovan.more;

import com.syrovan.headergridview.ImageItem;
import com.syrovan.headergridview.ListCallback;
import com.syrovan.headergridview.ReverseComparator;
import com.syrovan.home2.DeviceController;

import java.io.File;
import java.util.Collections;
import java.util.List;

class LocalImgLoadCallback
    implements ListCallback
{
    final LocalImgActivity activity;

    LocalImgLoadCallback(LocalImgActivity localimgactivity)
    {
        activity = localimgactivity;
        localimgactivity.loadingDialog.show();
    }

    public final void onFilesLoaded(List list)
    {
        int i = 0;
        while (i < list.size()) 
        {
            Object obj = (File)list.get(i);
            Object obj1 = ((File) (obj)).getPath();
            long l = ((File) (obj)).lastModified();
            obj = ((File) (obj)).getName();
            // Names starting with _ are recordings. The video path swaps pictures for records and
            // png for hmv, e.g. /x/pictures/_1.png becomes /x/records/_1.hmv: only the last
            // folder and the extension change.
            if (((String) (obj)).startsWith("_"))
            {
                obj1 = new ImageItem(((String) (obj1)), LocalImgActivity.formatDate(l), LocalImgActivity.formatDateTime(l), ((String) (obj1)).replaceAll("/pictures(?=/[^/]*$)", "/records").replaceAll("png$", "hmv"));
            } else
            {
                obj1 = new ImageItem(((String) (obj1)), LocalImgActivity.formatDate(l), LocalImgActivity.formatDateTime(l), "");
            }
            DeviceController.getInstance().getDataStore().imageItems.add((ImageItem) obj1);
            i++;
        }
        // Sorting runs once, after all files are added, and the sections are rebuilt from that
        // sorted order.
        Collections.sort(DeviceController.getInstance().getDataStore().imageItems, new ReverseComparator());
        activity.rebuildSections();
        activity.assetGrid.setAdapter(activity.adapter);
        activity.loadingDialog.dismiss();
    }
}
