package com.syrovan.api;

/** 
 * jni回调接口
 */
public interface HMCallback$DownloadSDPicCallback {
	/**
	 * 回调函数，下载SD卡里图片
	 * 
	 * @param sdPicData
	 */
	void onPicData(HMDefines$SDPicData sdPicData);
}
