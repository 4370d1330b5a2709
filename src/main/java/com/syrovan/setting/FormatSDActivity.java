/*
 * Drives the SD card format page from the SdFormatManager singleton. initView stores a
 * FormatSDHandler in observer.formatHandler; onCreate passes that handler to the manager, and
 * onDestroy clears it from the manager again. onCreate then reads the selected state and the card
 * list. State 1 keeps the format row disabled, starts polling and shows an in-progress text.
 * States 2, 3 and 4 enable the row, and any other value leaves it disabled. The state read here is
 * always returned to the caller as the "state" extra with RESULT_OK.
 */
package com.syrovan.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.R;
import com.syrovan.command.SdCardInfo;
import com.syrovan.utility.HMActivity;

public class FormatSDActivity extends HMActivity
{
	RelativeLayout formatLayout = null;
	TextView stateText = null;
	SdCardInfo deviceInfo = new SdCardInfo();
	/**
	 * Holds -1 until onCreate reads the manager's selected type. setFormatResult reports whatever
	 * value it holds.
	 */
	int formatState = -1;
	private SdCardInfo sdCard = null;

	@Override
	public final String getPageName()
	{
		return "SD格式化";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_format_sd);
		deviceInfo.device = getIntent().getStringExtra("devName");
		formatLayout = (RelativeLayout) findViewById(R.id.rl_sd_formatting);
		stateText = (TextView) findViewById(R.id.tv_format_state);
		formatLayout.setEnabled(false);
		findViewById(R.id.sd_state_back).setOnClickListener(new FormatSDFinishListener(this));
		formatLayout.setOnClickListener(new FormatSDClickListener(this));
		SdFormatManager.getInstance().setHandler(observer.formatHandler);
		formatState = SdFormatManager.getInstance().getSelectedType();
		// Takes the first card, so getCards must hold at least one entry or get(0) throws.
		sdCard = (SdCardInfo) SdFormatManager.getInstance().getCards().get(0);
		if( formatState == 1)
		{
			formatLayout.setEnabled(false);
			SdFormatManager.getInstance().startPolling();
			stateText.setText("正在格式化SD卡，请稍等......");
		}
		else if (formatState == 2 || formatState == 3 || formatState == 4) 
		{
			formatLayout.setEnabled(true);
		}
		// Runs for every state, so the caller gets RESULT_OK with the state even when nothing was
		// enabled. A value of 1 tells the caller a format is still running.
		setFormatResult();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		SdFormatManager.getInstance().clearHandler(); //销毁时，取消消息处理器 
	}

	final void setFormatResult()
	{
		Intent intent = new Intent();
		intent.putExtra("state", formatState);
		Log.e("-------------", "" + formatState);
		FormatSDActivity.this.setResult(RESULT_OK, intent);
	}

	@Override
	public final void initView()
	{
		observer.formatHandler = new FormatSDHandler(this);
	}
}
