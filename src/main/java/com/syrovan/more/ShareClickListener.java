/*
 * Opens the share popup for the image the viewer is showing and gives the activity's share service
 * one content object per target: QQ, QZone, WeChat friends, WeChat moments and Sina Weibo. Each
 * object gets the same link and an image decoded from the file of the item at the viewer's
 * position. The objects differ only in which of title and text they set.
 */
package com.syrovan.more;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import com.syrovan.custom.SharePopupWindow;
import com.syrovan.home2.DeviceController;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

final class ShareClickListener implements View.OnClickListener {

	final ImageShowActivity activity;

	ShareClickListener(final ImageShowActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public final void onClick(final View v) {
		QQShareContent qqContent;

		// A new popup is created on every click and replaces the previous one in sharePopup.
		this.activity.sharePopup = new SharePopupWindow(this.activity);
		// The popup is anchored to the bottom of the window.
		this.activity.sharePopup.showAtLocation(this.activity.getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);

		// 设置分享内容
		qqContent = new QQShareContent();
		qqContent.setTitle("星云监控-最好的智能网络摄像机");
		qqContent.setTargetUrl("http://www.camera.example/app.html");
		// decodeFile returns null when the file cannot be decoded. Each target looks up the path
		// and decodes its own bitmap, so position must still be a valid index in the shared image
		// list.
		qqContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(DeviceController.getInstance().getDataStore().imageItems.get(this.activity.position).getPath())));
		this.activity.shareService.setShareMedia(qqContent);

		// QZone is the only target that sets both a text and a title.
		QZoneShareContent qzoneContent = new QZoneShareContent();
		qzoneContent.setShareContent("星云监控-最好的智能网络摄像机");
		qzoneContent.setTargetUrl("http://www.camera.example/app.html");
		qzoneContent.setTitle("星云监控");
		qzoneContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position).getPath())));
		this.activity.shareService.setShareMedia(qzoneContent);

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// The WeChat friend content sets a title but no text, and the moments content below sets
		// neither.
		weixinContent.setTitle("友盟社会化分享组件-微信");

		weixinContent.setTargetUrl("http://www.camera.example/app.html");
		weixinContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position).getPath())));
		this.activity.shareService.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleContent = new CircleShareContent();
		circleContent.setTargetUrl("http://www.camera.example/app.html");
		circleContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position).getPath())));
		this.activity.shareService.setShareMedia(circleContent);

		// Sina content carries text and the link but no title.
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent("星云监控-最好的智能网络摄像机");
		sinaContent.setTargetUrl("http://www.camera.example/app.html");
		sinaContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position).getPath())));
		this.activity.shareService.setShareMedia(sinaContent);
	}
}
