/*
 * Handles a tap on one device channel in DeviceListAdapter's list. It records the tapped position
 * as the channel index and opens playback through DeviceListFragment.
 */
package com.syrovan.home;

import android.view.View;

import com.syrovan.home2.DeviceController;
import com.syrovan.home2.DeviceState;

final class ChannelClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	final DeviceState item;
	final int position;
	
	ChannelClickListener(DeviceListAdapter ownerRef, DeviceState itemRef, int pos){
		owner = ownerRef;
		item = itemRef;
		position = pos;
	}
	@Override
	public final void onClick(View v) {
		// Both guards return without a word, so a tap on an offline device or during a pending
		// reload does nothing.
		if (!item.isOnline||owner.fragment.reloadPending)
			return;
		DeviceController.getInstance().getDataStore().liveListOpened=false;
		// 存储选中的摄像头通道号
	    	DeviceController.getInstance().getDataStore().setChannelIndex(position);
	    	// In upgrade mode the whole item goes to openPlayByAddress; otherwise only its nodeId
	    	// and deviceName go to openPlayByNode.
	    	if(DeviceController.getInstance().getDataStore().upgradeMode){//升级模式下，打开设备详情页面
	    		DeviceListFragment.openPlayByAddress( owner.fragment, item);
	    	}else{
	    		DeviceListFragment.openPlayByNode( owner.fragment, item.nodeId,  item.deviceName);
	    	}
	}
}
