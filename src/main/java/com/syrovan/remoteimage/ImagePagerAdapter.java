/*
 * Supplies the cloud viewer's pages from the shared recordItems list. Each page inflates an image
 * layout, tags it with a file name derived from the item time, and starts an asynchronous image
 * load. The layout is then registered with the pager by position and recorded in the activity's
 * itemMap by date. Since every page reports POSITION_NONE, each notifyDataSetChanged call makes
 * the pager drop and rebuild its live pages, which is how deletes become visible.
 */
package com.syrovan.remoteimage;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;

import uk.co.senab.photoview.PhotoView;

final class ImagePagerAdapter extends android.support.v4.view.PagerAdapter
{
    private LayoutInflater inflater;
    final RemoteImgCloudShowActivity activity;

	ImagePagerAdapter(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
        this.activity = paramRemoteImgCloudShowActivity;
		this.inflater = activity.getLayoutInflater();
	}

	public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
    {
        // Removes the view registered for this position by setObjectForPosition in
        // instantiateItem, rather than the object passed in.
        paramViewGroup.removeView(activity.pager.findViewFromObject(paramInt));
	}

	public final void finishUpdate(View paramView) {

	}

	public final int getCount()
	{
        return DeviceController.getInstance().getDataStore().recordItems.size();
	}

	public final int getItemPosition(Object paramObject)
	{
		return POSITION_NONE;
	}

	public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
	{
        View imageLayout = this.inflater.inflate(R.layout.item_pager_image, paramViewGroup, false);
        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.image);
        imageView.setVisibility(View.VISIBLE);
        String date = DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getDate();
        // The tag is the time trimmed, with every ':' turned into '-'; ImageLoadListener uses it
        // as the cached file name.
        imageView.setTag(DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getTime().trim().replaceAll(":", "-"));
        HomeApplication.imageLoader.displayImage(DeviceController.getInstance().getDataStore().recordItems.get(paramInt).getUrl(), imageView, this.activity.displayOptions, new ImageLoadListener(this));
        ((ViewPager) paramViewGroup).addView(imageLayout, 0);
        this.activity.pager.setObjectForPosition(imageLayout, paramInt);
        this.activity.itemMap.put(date, imageLayout);
        return imageLayout;
	}

	public final boolean isViewFromObject(View paramView, Object paramObject)
	{
		boolean bool = true;
		if ((paramView instanceof com.jfeinstein.jazzyviewpager.OutlineContainer))
		{
			// For an OutlineContainer, the check is made against its first child, since the object
			// returned by instantiateItem may sit inside it.
			if (((com.jfeinstein.jazzyviewpager.OutlineContainer)paramView).getChildAt(0) != paramObject)
				bool = false;
		}
		else if (paramView != paramObject)
			bool = false;
		return bool;
	}

	public final void restoreState(Parcelable paramParcelable, ClassLoader paramClassLoader)
	{
	}

	public final Parcelable saveState()
	{
		// With no state saved, restoreState has nothing to read.
		return null;
	}

	public final void startUpdate(View paramView)
	{
	}
}
