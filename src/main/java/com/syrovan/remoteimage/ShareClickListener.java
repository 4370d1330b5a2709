/*
 * Opens the share popup for the current cloud item and fills the activity's shareService with
 * content for five share targets. All five carry the same image, decoded from the file
 * ImageLoadListener cached for the item, plus a target link, and some add a title or text. The
 * popup is shown before the content is set. Because this runs inside one click callback, the
 * content is in place before the popup can take a tap.
 */
package com.syrovan.remoteimage;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import com.syrovan.custom.SharePopupWindow;
import com.syrovan.home2.DeviceController;
import com.syrovan.utility.AppUtils;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

final class ShareClickListener implements android.view.View.OnClickListener
{
	final RemoteImgCloudShowActivity activity;

	ShareClickListener(RemoteImgCloudShowActivity paramRemoteImgCloudShowActivity)
	{
		this.activity = paramRemoteImgCloudShowActivity;
	}

	public final void onClick(View paramView) {
		// A new popup is built on every click.
		SharePopupWindow moreWindow = new SharePopupWindow(this.activity);
		moreWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM,0,0);
		// The type-6 path is built from the item time with ':' replaced by '-'. It is the
		// same name ImageLoadListener uses when it caches the bitmap, so the image is only found
		// once loading has finished.
		String picPath = AppUtils.getMediaFilePath(6, DeviceController.getInstance().getDataStore().recordItems.get(this.activity.currentPosition).getTime().trim().replaceAll(":", "-"), this.activity);
		// Each target gets its own bitmap, because decodeFile runs once per content object: five
		// decodes of the same file per click. If the file is missing or cannot be decoded,
		// decodeFile returns null.
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setTitle("星光视界-最好的智能网络摄像机");
		qqShareContent.setTargetUrl("http://camera-app.example/app.html");
		qqShareContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
		this.activity.shareService.setShareMedia(qqShareContent);

		QZoneShareContent localQZoneShareContent = new QZoneShareContent();
		localQZoneShareContent.setShareContent("星光视界-最好的智能网络摄像机");
		localQZoneShareContent.setTargetUrl("http://camera-app.example/app.html");
		localQZoneShareContent.setTitle("星光视界");
		localQZoneShareContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
		this.activity.shareService.setShareMedia(localQZoneShareContent);

		// The two targets built next set only a link and an image, with no title or text.
		WeiXinShareContent localWeiXinShareContent = new WeiXinShareContent();
		localWeiXinShareContent.setTargetUrl("http://camera-app.example/app.html");
		localWeiXinShareContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
		this.activity.shareService.setShareMedia(localWeiXinShareContent);

		CircleShareContent localCircleShareContent = new CircleShareContent();
		localCircleShareContent.setTargetUrl("http://camera-app.example/app.html");
		localCircleShareContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
		this.activity.shareService.setShareMedia(localCircleShareContent);

		SinaShareContent localSinaShareContent = new SinaShareContent();
		localSinaShareContent.setShareContent("星光视界-最好的智能网络摄像机");
		localSinaShareContent.setTargetUrl("http://camera-app.example/app.html");
		localSinaShareContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
		this.activity.shareService.setShareMedia(localSinaShareContent);
	}
}
