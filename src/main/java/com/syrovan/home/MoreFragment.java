/*
 * Settings menu page: each row opens its own activity, and the logout button asks for confirmation
 * first. onCreateView inflates the layout, finds the rows, labels the about row with the OEM name
 * when one is set, and registers this fragment as the click listener for all of them. A logout tap
 * builds a new ConfirmDialog and keeps it in logoutDialog. It gives the dialog
 * LogoutConfirmListener and LogoutCancelListener, which dismiss it through that field.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.syrovan.more.AboutActivity;
import com.syrovan.more.LocalImgActivity;
import com.syrovan.more.MyAccountActivity;
import com.syrovan.push.PushSettingActivity;
import com.syrovan.remoteimage.RemoteDownloadActivity;
import com.syrovan.setting.ConfirmDialog;
import com.syrovan.utility.BaseFragment;

/**
 *    菜单
 * */
public final class MoreFragment extends BaseFragment  implements View.OnClickListener {

	private LinearLayout myAccountLayout = null;
	private LinearLayout localCaptureLayout = null;
	private LinearLayout flowLayout = null;
	private LinearLayout shareLayout = null;
	private LinearLayout pushSettingLayout = null;
	private LinearLayout downloadManageLayout = null;
	private LinearLayout aboutLayout = null;
	private Button logoutButton = null;
	private TextView oemText = null;
	private String oemName = "";
	/**
	 * Replaced on each logout tap; the two logout listeners read it to dismiss the dialog.
	 */
	ConfirmDialog logoutDialog = null;
	private View rootView = null;
	@Override
	public final void initView() {
		// MoreHandler becomes the observer's message handler for this page.
		observer.messageHandler = new MoreHandler(this);
	}

	@Override
	public final String getPageName() {
		return "更多界面";
	}

	@Override
	public final void onClick(View v) {
		// Dispatches by view id; ids without a case fall to default and do nothing.
		switch (v.getId()) {
		case R.id.ll_more_myaccount:
			startActivity(new Intent().setClass(getActivity(), MyAccountActivity.class));
			break;
		case R.id.ll_more_localcapture:
			startActivity(new Intent().setClass(getActivity(), LocalImgActivity.class));
			break;
		case R.id.ll_more_push_setting:
			startActivity(new Intent().setClass(getActivity(), PushSettingActivity.class));
			break;
		case R.id.ll_more_download_manage:
			startActivity(new Intent().setClass(getActivity(), RemoteDownloadActivity.class).putExtra("download_state", "1"));
			break;
		case R.id.ll_more_about:
			startActivity(new Intent().setClass(getActivity(), AboutActivity.class));
			break;
			
		case R.id.btn_more_logout:
			// The dialog shows the logout prompt with OK and Cancel labels. The listeners are
			// attached after show() and handle the next button press.
			logoutDialog = new com.syrovan.setting.ConfirmDialog(getActivity(), getResources().getString(R.string.main_more_logout_prompt), "确定", "取消");
			logoutDialog.show();
			logoutDialog.setOkListener(new LogoutConfirmListener(this));
			logoutDialog.setCancelListener(new LogoutCancelListener(this));
			break;
		default:
			break;
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_more, container, false);		
		myAccountLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_myaccount);
		localCaptureLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_localcapture);
		flowLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_flow);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_share);
		pushSettingLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_push_setting);
		oemText = (TextView) rootView.findViewById(R.id.tv_more_oem);
		downloadManageLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_download_manage);
		aboutLayout = (LinearLayout) rootView.findViewById(R.id.ll_more_about);
		logoutButton = (Button) rootView.findViewById(R.id.btn_more_logout);

		// An OEM name from the data store replaces the default about label; null or empty keeps
		// the default.
		oemName = DeviceController.getInstance().getDataStore().oemName;
		if(oemName==null||oemName.equals("")){
			oemText.setText(R.string.main_more_about);
		}else{
			oemText.setText(oemName);
		}
		
		// One handler serves every row, and onClick tells the rows apart by view id.
		myAccountLayout.setOnClickListener(this);
		localCaptureLayout.setOnClickListener(this);
		flowLayout.setOnClickListener(this);
		pushSettingLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		downloadManageLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		myAccountLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		return rootView;
	}

}
