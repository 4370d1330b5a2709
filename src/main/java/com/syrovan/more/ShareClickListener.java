package com.syrovan.more;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;

import com.syrovan.custom.SharePopupWindow;
import com.syrovan.home2.DeviceController;
import com.syrovan.headergridview.ImageItem;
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
		QQShareContent _QQShareContent;

		// A new popup is created on every click and replaces the previous one in sharePopup.
		this.activity.sharePopup = new SharePopupWindow(this.activity);
		// The popup is anchored to the bottom of the window.
		this.activity.sharePopup.showAtLocation(this.activity.getWindow()
				.getDecorView(), Gravity.BOTTOM, 0, 0);

		// 设置分享内容
		_QQShareContent = new QQShareContent();
		// Each platform gets its own content object. All of them point at the image at position,
		// so position must be valid in imageItems.
		_QQShareContent.setTitle("星云监控-最好的智能网络摄像机");
		_QQShareContent.setTargetUrl("http://www.camera.example/app.html");
		// The file is decoded again for every platform. decodeFile yields null if the file is
		// missing or cannot be decoded.
		_QQShareContent.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(((ImageItem) DeviceController.getInstance().getDataStore().imageItems.get(this.activity.position)).getPath())));
		this.activity.shareService.setShareMedia(_QQShareContent);

		QZoneShareContent QZoneShareContent1 = new QZoneShareContent();
		QZoneShareContent1.setShareContent("星云监控-最好的智能网络摄像机");
		QZoneShareContent1.setTargetUrl("http://www.camera.example/app.html");
		QZoneShareContent1.setTitle("星云监控");
		QZoneShareContent1.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(((ImageItem) DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position)).getPath())));
		// Each setShareMedia call registers content for a different platform, so all five stay set
		// on shareService.
		this.activity.shareService.setShareMedia(QZoneShareContent1);

		// 设置微信好友分享内容
		WeiXinShareContent WeiXinShareContent1 = new WeiXinShareContent();
		WeiXinShareContent1.setTitle("友盟社会化分享组件-微信");

		WeiXinShareContent1.setTargetUrl("http://www.camera.example/app.html");
		WeiXinShareContent1.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(((ImageItem) DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position)).getPath())));
		this.activity.shareService.setShareMedia(WeiXinShareContent1);

		// 设置朋友圈分享的内容
		CircleShareContent CircleShareContent1 = new CircleShareContent();
		CircleShareContent1.setTargetUrl("http://www.camera.example/app.html");
		CircleShareContent1.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(((ImageItem) DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position)).getPath())));
		this.activity.shareService.setShareMedia(CircleShareContent1);

		SinaShareContent SinaShareContent1 = new SinaShareContent();
		SinaShareContent1.setShareContent("星云监控-最好的智能网络摄像机");
		SinaShareContent1.setTargetUrl("http://www.camera.example/app.html");
		SinaShareContent1.setShareImage(new UMImage(this.activity,
				BitmapFactory.decodeFile(((ImageItem) DeviceController.getInstance().getDataStore().imageItems
						.get(this.activity.position)).getPath())));
		this.activity.shareService.setShareMedia(SinaShareContent1);
	}
}
