/*
 * Builds its whole layout in code: a row of platform labels above a cancel row, all sharing one
 * click handler. Each label carries its platform as the view tag and the cancel label carries
 * null, which is how onClick tells them apart.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;

/**
 * Bottom popup listing the share platforms. A tap posts the content the page set on its share
 * service ("com.umeng.share") to that platform; ShareResultListener closes the popup.
 */
public class SharePopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * MEDIA and NAMES are parallel arrays: index i names the platform at MEDIA[i], so both must
	 * change together.
	 */
	private static final SHARE_MEDIA[] MEDIA = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA };
	private static final String[] NAMES = { "微信", "朋友圈", "QQ", "QQ空间", "新浪微博" };
	final Activity activity;

	public SharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		LinearLayout platforms = new LinearLayout(activity);
		for (int i = 0; i < MEDIA.length; i++)
			platforms.addView(button(NAMES[i], MEDIA[i]), new LinearLayout.LayoutParams(0, 120, 1));
		content.addView(platforms);
		content.addView(button("取消", null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set because on older Android releases PopupWindow only
		// dismisses on an outside touch when it has one.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Being focusable lets the popup take the back key.
		setFocusable(true);
		setOutsideTouchable(true);
	}

	private TextView button(String name, SHARE_MEDIA media) {
		TextView view = new TextView(activity);
		view.setText(name);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		view.setTag(media);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		SHARE_MEDIA media = (SHARE_MEDIA) view.getTag();
		if (media == null)
			dismiss();
		else
			UMServiceFactory.getUMSocialService("com.umeng.share").postShare(activity, media, new ShareResultListener(this));
	}
}
