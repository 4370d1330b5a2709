/*
 * Pager adapter with one page per entry of the shared image item list. Each page loads its image
 * from the item's local path through the app image loader into a PhotoView. Each page is
 * registered with the activity's pager under its position and appended to the activity's page
 * list. The count is read live from the shared list, so deletions show up after
 * notifyDataSetChanged.
 */
package com.syrovan.more;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

import uk.co.senab.photoview.PhotoView;

/**
 * 图片查看适配器
 */
final class ImagePagerAdapter extends PagerAdapter {
    final ImageShowActivity activity;

    private LayoutInflater inflater;

    ImagePagerAdapter(ImageShowActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The page is looked up by position through the map that instantiateItem fills, not
        // through the passed object.
        container.removeView(activity.viewPager.findViewFromObject(position));
    }

    public final void finishUpdate(View viewg) {
    }

    public final int getCount() {
        return DeviceController.getInstance().getDataStore().imageItems.size();
    }

    /**
     * POSITION_NONE makes the pager destroy and recreate every page on each data change, so
     * removed items never leave a stale page behind.
     */
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public final Object instantiateItem(ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);
        // An empty video path means a plain picture; any other value disables the PhotoView on
        // that page.
        if (!DeviceController.getInstance().getDataStore().imageItems.get(position).getVideoPath().equals("")) {
            imageView.setEnabled(false);
        } else {
            imageView.setEnabled(true);
        }
        HomeApplication.imageLoader.displayImage((new StringBuilder()).append("file://").append(DeviceController
                        .getInstance().getDataStore().imageItems.get(position).getImagePath()).toString(), imageView, activity.displayOptions
                , new PagerImageLoadingListener(this));
        ((ViewPager) view).addView(imageLayout, 0);
        activity.viewPager.setObjectForPosition(imageLayout, position);
        activity.pageViews.add(imageLayout);
        return imageLayout;
    }

    public final boolean isViewFromObject(View view, Object object) {
        boolean result = true;
        // When the pager wraps a page in an OutlineContainer, the page is that container's first
        // child, so the child is what gets compared with the object.
        if (view instanceof com.jfeinstein.jazzyviewpager.OutlineContainer) {
            if (((com.jfeinstein.jazzyviewpager.OutlineContainer)view).getChildAt(0) != object) {
                result = false;
            }
        } else if (view != object) {
            result = false;
        }
        return result;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader cl) {
    }

    public final Parcelable saveState() {
        return null;
    }

    public final void startUpdate(View view) {
    }
}
