package com.syrovan.api;

/**
 * sd卡下载图片，返回数据类型
 */
public final class HMDefines$SDPicData {
	/**
	 * 本次收到的数据
	 */
	public byte[] perPicData;
	/**
	 * 图片总大小
	 */
	public int picSize;
	/**
	 * 本次收到数据大小
	 */
	public int perPicSize;
}
