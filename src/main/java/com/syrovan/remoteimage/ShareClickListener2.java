/*
 * Share button handler: it opens a SharePopupWindow at the bottom of the screen and registers five
 * share contents on the activity's shareService, each carrying the picture file of the record at
 * imagePos.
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

final class ShareClickListener2 implements View.OnClickListener {
  final RemoteImgSDShowActivity activity;

  ShareClickListener2(RemoteImgSDShowActivity activity) {
      this.activity = activity;
  }

  public final void onClick(View view) {
	  // The popup is anchored at the bottom of the decor view.
	  this.activity.sharePopup = new SharePopupWindow(activity);
	  this.activity.sharePopup.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
      // The file path is built as in PicPagerAdapter: startTime without its colons, together with
      // the fixed value 7.
      String picPath = AppUtils.getMediaFilePath(7,
              DeviceController.getInstance().getDataStore().downloadRecords.get(this.activity.imagePos).startTime.replaceAll(":", ""), this.activity);
      // Each content decodes the picture file separately, so one click decodes it five times.
      // QQShareContent gets a title but no text.
      QQShareContent qqContent = new QQShareContent();
      qqContent.setTitle("示例相机-最好用的智能网络摄像机");
      qqContent.setTargetUrl("http://vendor.example/app.html");
      qqContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
      this.activity.shareService.setShareMedia(qqContent);
      // QZoneShareContent carries both a text and a title.
      QZoneShareContent qzoneContent = new QZoneShareContent();
      qzoneContent.setShareContent("示例相机-最好用的智能网络摄像机");
      qzoneContent.setTargetUrl("http://vendor.example/app.html");
      qzoneContent.setTitle("示例相机");
      qzoneContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
      this.activity.shareService.setShareMedia(qzoneContent);
      // WeiXinShareContent and CircleShareContent get only the target link and the image, with no
      // text or title.
      WeiXinShareContent weiXinContent = new WeiXinShareContent();
      weiXinContent.setTargetUrl("http://vendor.example/app.html");
      weiXinContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
      this.activity.shareService.setShareMedia(weiXinContent);
      CircleShareContent circleContent = new CircleShareContent();
      circleContent.setTargetUrl("http://vendor.example/app.html");
      circleContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
      this.activity.shareService.setShareMedia(circleContent);
      // SinaShareContent gets a text but no title.
      SinaShareContent sinaContent = new SinaShareContent();
      sinaContent.setShareContent("示例相机-最好用的智能网络摄像机");
      sinaContent.setTargetUrl("http://vendor.example/app.html");
      sinaContent.setShareImage(new UMImage(this.activity, BitmapFactory.decodeFile(picPath)));
      this.activity.shareService.setShareMedia(sinaContent);
  }
}
