/*
 * Pager adapter with one page per entry in downloadRecords; each page inflates a PhotoView and
 * loads a local picture whose path is built from the record's start time. Pages are registered
 * with viewPager and kept in pageViews by file name, and no adapter state is saved.
 */
package com.syrovan.remoteimage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrovan.app.HomeApplication;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.jfeinstein.jazzyviewpager.OutlineContainer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoView;

final class PicPagerAdapter extends PagerAdapter {
	final RemoteImgSDShowActivity activity;
  private LayoutInflater inflater;

  PicPagerAdapter(RemoteImgSDShowActivity activity) {
      this.activity = activity;
      this.inflater = this.activity.getLayoutInflater();
  }

  public final void destroyItem(ViewGroup container, int position, Object object) {
      // The view is looked up through the pager by position rather than taken from object.
      container.removeView(this.activity.viewPager.findViewFromObject(position));
  }

  public final void finishUpdate(View container) {
  }

  public final int getCount() {
      // The count follows downloadRecords as it is, so any change to that list needs the adapter
      // notified.
      return DeviceController.getInstance().getDataStore().downloadRecords.size();
  }

  // Always recreate pages when the data set changes
  public final int getItemPosition(Object object) {
      // Every page is destroyed and reinstantiated on notifyDataSetChanged.
      return POSITION_NONE;
  }

  public final Object instantiateItem(ViewGroup container, int position) {
      View page = this.inflater.inflate(R.layout.item_pager_image, container, false);
      PhotoView photoView = (PhotoView)page.findViewById(R.id.image);
      photoView.setVisibility(View.VISIBLE);
      String fileName = DeviceController.getInstance().getDataStore().downloadRecords.get(position).fileName;
      // The path comes from startTime with its colons removed, so 12:30:05 becomes 123005, passed
      // with the fixed value 7.
      String picPath = AppUtils.getMediaFilePath(7,
              DeviceController.getInstance().getDataStore().downloadRecords.get(position).startTime.replaceAll(":", ""), activity);
      // Only pictures can be zoomed
      if(!fileName.endsWith("jpeg")) {
    	  photoView.setEnabled(false);
      } else {
    	  photoView.setEnabled(true);
      }

      ImageLoader imageLoader = HomeApplication.imageLoader;
      StringBuilder uri = (new StringBuilder()).append("file://").append(picPath);
      DisplayImageOptions imageOptions = this.activity.imageOptions;
      PagePicLoadingListener loadingListener = new PagePicLoadingListener(this, position);
      // The listener keeps this position so it can tell whether the page that finishes is the one
      // on screen.
      imageLoader.displayImage(uri.toString(), photoView, imageOptions, loadingListener);
      ((ViewPager)container).addView(page, 0);
      // After the page is added at child index 0, setObjectForPosition records it so destroyItem
      // can find it by position.
      this.activity.viewPager.setObjectForPosition(page, position);
      // A later page with the same fileName replaces the earlier entry in pageViews.
      this.activity.pageViews.put(DeviceController.getInstance().getDataStore().downloadRecords.get(position).fileName, page);
      return page;
  }

  public final boolean isViewFromObject(View view, Object object) {
      boolean isSame;
      // When the pager wraps pages in an OutlineContainer, the wrapper's first child is what gets
      // compared with object.
      if(view instanceof OutlineContainer) {
          if(((OutlineContainer)view).getChildAt(0) == object) {
              isSame = true;
          } else {
              isSame = false;
          }
      } else if(view == object) {
          isSame = true;
      } else {
          isSame = false;
      }

      return isSame;
  }

  public final void restoreState(Parcelable state, ClassLoader loader) {
  }

  public final Parcelable saveState() {
      return null;
  }

  public final void startUpdate(View container) {
  }
}
