/*
 * Builds the surroundings tab from fragment_around and sends taps on its three rows through one
 * click handler. The share row logs an analytics event with the current user and opens
 * LiveListActivity, the suggestion row opens a forum page in QQWebViewActivity, and the shop row
 * opens MyWeiXinAccount. The fragment is the listener for all three rows, so onCreateView must run
 * before any tap can reach onClick.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.more.LiveListActivity;
import com.syrovan.utility.BaseFragment;
import com.syrovan.webview.QQWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

//周边界面
public final class AroundFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * The row references stay null until onCreateView fills them in.
	 */
	private LinearLayout shareLayout = null;;//直播
	private LinearLayout suggestionLayout = null;
	private LinearLayout shopLayout = null;
	private String shopUrl = "http://shop.store.example/";
	
	@Override
	public final void initView() {

	}
	
	@Override
	public final String getPageName() {
		return "围观";
	}

	@Override
	public final void onClick(View view) {
		// One handler serves every row, so the view id picks the action; an id not listed falls to
		// default and does nothing.
		int id = view.getId();
		switch (id) {
		case R.id.ll_arround_share:
			//友盟统计
			Map<String, String> map = new HashMap<String, String>();
			// The event map carries the session's login user, so the session's loginServerInfo
			// must be set when this row is tapped.
			map.put("user", DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
			MobclickAgent.onEvent(this.getActivity(), "id_live_show",map);
			//打开视频直播列表
			DeviceController.getInstance().getDataStore().liveListOpened=true;
			// liveListOpened is set to true before LiveListActivity starts, and
			// ChannelClickListener sets it back to false when a channel is opened. The shared flag
			// therefore shows which of the two entries was used most recently.
			startActivity(new Intent().setClass(getActivity(),LiveListActivity.class));
			break;
			
		case R.id.ll_arround_suggestion:
            QQWebViewActivity.launch(getActivity(), "http://bbs.forum.example/forum.php?mod=forumdisplay&fid=61", "用户反馈");

			break;
			
		case R.id.ll_arround_shop:
            startActivity(new Intent().setClass(getActivity(), com.syrovan.home.MyWeiXinAccount.class));
			break;

		default:
			break;
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View mView = inflater.inflate(R.layout.fragment_around, container, false);
		shareLayout = (LinearLayout) mView.findViewById(R.id.ll_arround_share);
		suggestionLayout = (LinearLayout) mView.findViewById(R.id.ll_arround_suggestion);
		shopLayout = (LinearLayout) mView.findViewById(R.id.ll_arround_shop);
		
		shareLayout.setOnClickListener(this);
		suggestionLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);

		return mView;
	}
}
