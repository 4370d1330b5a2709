package com.syrovan.api;

/**
 * 连接方式的类型的定义
 */
public final class HMDefines$ConnectGroup {
	/**
	 * 无穿透
	 */
	public static final int CONN_GROUP_NONE = 0;
	/**
	 * 只有直连
	 */
	public static final int CONN_GROUP_DIRECT_ONLY = 1;
	/**
	 * 只有NAT
	 */
	public static final int CONN_GROUP_NAT_ONLY = 2;
	/**
	 * 只有NVS
	 */
	public static final int CONN_GROUP_NVS_ONLY = 4;
	/**
	 * 同时激活，直连优先级>NAT>NVS
	 */
	public static final int CONN_GROUP_DEFAULT = 7; 
}
