/*
 * Reacts to message codes for the audio bind page and edits that page's fields and views directly:
 * 520 is a successful bind, 103 resets the retry count, 620 moves on to the next found device, 538
 * requests the Wi-Fi configuration, and anything else is ignored. On success it runs the same
 * teardown as the page's device-found path, then shows the success layout and sets step 3.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.api.HMDefines;
import com.syrovan.client.R;
import com.syrovan.home2.DeviceController;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** 处理音频绑定的消息：绑定成功时取消计时器，隐藏发送音频页面，显示绑定成功页面，并标记需要刷新设备列表 */
final class BindResultHandler extends Handler
{
	final BindByAudioActivity activity;

	BindResultHandler(BindByAudioActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			///绑定成功
			case 520:
				Map<String, String> map = new HashMap<String, String>();

				map.put("user",DeviceController.getInstance().getDataStore().session.loginServerInfo.user);
				MobclickAgent.onEvent(activity, "id_audio_bind_success", map);

				activity.endTime = System.currentTimeMillis();

				// Integer division truncates: a start at 10000 ms and an end at 23500 ms gives 13
				// seconds.
				int bindCost = (int)((activity.endTime - activity.startTime) / 1000);
				//统计绑定花费时间
				MobclickAgent.onEventValue(activity, "id_audio_bind_duration", map, bindCost);

                if(DeviceController.getInstance().getDataStore().lanSearchHandle != 0)
                    DeviceController.getInstance().closeLanSearchAsync();

				activity.searchTimer.cancel();
				activity.retryTimer.cancel();

				if(activity.bindPending == true)
				{
					DeviceController.getInstance().stopBindByAudio();
					activity.bindPending = false;
				}

				// After success the restart button is reused as the OK button, and step 3 sends
				// back presses to the main page.
				activity.restartButton.setEnabled(true);
				activity.restartButton.setBackgroundResource(R.drawable.sign_in_button_rectangle_arrondi_nor);
				activity.bindInProgress = false;
				activity.step = 3;
				activity.sendAudioLayout.setVisibility(View.GONE);
				activity.bindSuccessLayout.setVisibility(View.VISIBLE);
				activity.restartButton.setVisibility(View.VISIBLE);
				activity.restartButton.setText("确定");
				DeviceController.getInstance().getDataStore().treeChanged = true;
				break;
			///重置重连计数
			case 103:
				activity.retryCount = 0;
				break;
			///绑定搜索结果中的下一个设备
			case 620:
				// Moves to the next found device; when none remain, bindInProgress stays false so the
				// next new search result starts a bind.
				activity.bindInProgress = false;
				// Example: foundDevices holds A and B and position is 0. The first 620 binds B at
				// 1; the next makes position 2, which is not below 2, so nothing is bound.
				activity.devicePosition++;

				if(activity.devicePosition < activity.foundDevices.size())
				{
					activity.step = 2;
					activity.bindInProgress = true;
					// The index lines up because addFoundDevice appends to foundDevices and
					// searchResults together.
					activity.currentDevice = (HMDefines.LanSearchInfo)DeviceController.getInstance().getDataStore().searchResults.get(activity.devicePosition);
					DeviceController.getInstance().bindDeviceAsync(activity.currentDevice.sn, activity.currentDevice.loginKey);
				}
				break;
            case 538:
                DeviceController.getInstance().getWifiConfigAsync();
                break;
            default:break;
		}
	}
}
