/*
 * Callback interfaces that the native SDK calls into, one method per event; AlarmCallback,
 * PushCallback and OSDCallback declare no methods at all.
 */
package com.syrovan.api;

/**
 * SDK callbacks. JNI binds to the nested binary names (HMCallback$X).
 */
public interface HMCallback {
	/** 
	 * jni回调接口
	 */
	interface DownloadSDPicCallback {
		/**
		 * 回调函数，下载SD卡里图片
		 * 
		 * @param sdPicData
		 */
		void onPicData(HMDefines.SDPicData sdPicData);
	}

	interface LanSearchCallback {
		void onLanDeviceFound(int devId, HMDefines.LanSearchInfo info);
	}

	interface NetworkCallback {
		void onNetwork(int status);
	}

	interface RenderCallback {
		void onRequest();
	}

	interface NativeCrashCallback {
		void onNativeCrash();
	}

	interface AlarmCallback {
	}

	interface PushCallback {
	}

	interface OSDCallback {
	}
}
