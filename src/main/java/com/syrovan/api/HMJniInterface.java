package com.syrovan.api;

import android.util.Log;

/**
 * 此类是Java和Jni底层通信的接口类 调用SDK的原始API接口函数都定义在此 调用时请注意参数类型的保持一致
 * 
 */
public class HMJniInterface
{
	/**
	 * Runs once, when the class is first initialized, so the native library is present before any
	 * instance method can run.
	 */
	static
	{
		try
		{
			// Android maps the name "hmsdk" to libhmsdk.so; the name passed here must not include
			// the lib prefix or the .so suffix.
			System.loadLibrary("hmsdk");
		} catch (UnsatisfiedLinkError e)
		{
			// The error is only logged, so the class still loads. Every native method below then
			// throws UnsatisfiedLinkError on its first call instead of failing here.
			Log.e("HMJNI","Couldn't load libhmsdk.so - " + e.getMessage());
		}
	}

	/**
	 * 初始化SDK环境
	 */
	public native int init();

	/**
	 * 清理SDK环境
	 * 
	 */
	public native int uninit();

	/**
	 * 检查是否需要升级SDK
	 * 
	 */
	public native int isUpgrade(int isSimple);

	/**
	 * 连接服务器
	 * 
	 * @param serverInfo
	 *            - 服务器信息
	 * @param strServerUrl
	 *            - 服务器URL
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int connectServer(HMDefines.LoginServerInfo serverInfo,
			StringBuilder strServerUrl);

	/**
	 * 播放视频
	 * 
	 * @param handle
	 *            播放窗口句柄
	 * @param reqVideoParam
	 *            请求视频播放参数
	 * @param resParam
	 *            返回播放视频参数
	 * @return
	 */
	public native int startVideo(int handle, HMDefines.OpenVideoParam reqVideoParam,
			HMDefines.OpenVideoRes resParam);

	/**
	 * 停止视频播放
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopVideo(int handle);

	
	/**
	 * JNI binds each native method by package, class name, method name and parameter types.
	 * Renaming or moving any of these, or changing a parameter type, breaks the link at call time.
	 * stopTalk takes the same handle.
	 */
	public native int startTalk(int handle, HMDefines.OpenTalkParam param);
	
	public native int stopTalk(int handle);

	/**
	 * 获取当前设备渠道列表
	 * 
	 * @param handle
	 * @return
	 */
	public native HMDefines.ChannelInfo getChannelInfo(int handle);

	/**
	 * 启动报警
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startAlarm(int handle, HMCallback.AlarmCallback alarmCb);

	/**
	 * 停止报警
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopAlarm(int handle);

	/**
	 * 开始云播放
	 */
	public native int startCloudPlayback();

	/**
	 * 停止云播放
	 */
	public native int stopCloudPlayback();

	/**
	 * 开始录像
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param strVideoPath
	 *            - 录像文件路径
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startRecord(int handle, String strVideoPath);

	/**
	 * 停止录像
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopRecord(int handle);

	/**
	 * 屏幕截图
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return 截图数据
	 */
	public native byte[] capture(int handle);

	/**
	 * 本地截图
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return 截图数据
	 */
	public native byte[] localCapture(int handle);
	
	
	/**
	 * 启动对讲
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param reqAudioParam
	 *            - 请求音频播放参数
	 * @param resAudioParam
	 *            - 返回音频播放参数
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startAudio(int handle, HMDefines.OpenAudioParam reqAudioParam,
			HMDefines.OpenAudioRes resAudioParam);

	/**
	 * 停止对讲
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopAudio(int handle);
	
	/**
	 * Takes a handle, like stopLocalPlayback. startLocalPlayback itself takes no handle, only the
	 * file path and the result object.
	 */
	public native int pauseLocalPlayback(int handle);
	
	public native int resumeLocalPlayback(int handle);

	/**
	 * 断开服务器连接
	 * 
	 * @return
	 */
	public native int disconnectServer(int handle);

	/**
	 * 播放本地录像
	 * 
	 * @param filePath
	 *            - 录像文件路径
	 * @param resPlaybackRes
	 *            - 返回本地播放参数
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startLocalPlayback(String filePath,
			HMDefines.LocalPlaybackRes resPlaybackRes);

	/**
	 * 停止本地录像播放
	 * 
	 * @param handle
	 *            - 本地播放句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopLocalPlayback(int handle);

	/**
	 * Rate is an int in both directions.
	 */
	public native int setLocalPlaybackRate(int handle, int rate);

	public native int getLocalPlaybackRate(int handle);

	/**
	 * Position is a double both when read and when set. The method names keep their spelling
	 * because JNI binds by exact name.
	 */
	public native double getLocalPlaybackpostion(int handle);

	public native int setLocalPlaybackpostion(int handle, double pos);

	/**
	 * 远程播放暂停
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int pauseRemotePlayback(int handle);

	/**
	 * 远程播放恢复
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int resumeRemotePlayback(int handle);

	/**
	 * 远程播放单帧
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stepRemotePlayback(int handle);

	/**
	 * 切换视频清晰度
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param channelNo
	 *            - 通道号
	 * @param reqVideoParam
	 *            - 请求视频播放参数
	 * @param resVideoParam
	 *            - 返回视频播放参数
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int switchHDSD(int handle, int channelNo,
			HMDefines.OpenVideoParam reqVideoParam, HMDefines.OpenVideoRes resVideoParam);

	/**
	 * 获取远程播放的当前时间
	 * 
	 * @return
	 */
	public native long getRemoteCurrentTime();

	/**
	 * 获取远程播放的起始时间
	 * 
	 * @return
	 */
	public native long getRemoteStartPlayTime();

	/**
	 * 获取远程下载时的当前时间
	 * 
	 * @return
	 */
	public native long getRemoteCurrentDownloadTime();

	/**
	 * 打开远程云录像文件查找句柄句柄
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param findParam
	 *            - 远程文件查找参数
	 * @return
	 */
	public native int OpenFindRemoteFile(int handle,
			HMDefines.RemoteFindFileParam findParam);

	/**
	 * 查找下一个云录像文件
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return
	 */
	public native HMDefines.RemoteFileInfo findRemoteNextFile(int handle);

	/**
	 * 关闭远程云录像文件查找句柄
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return
	 */
	public native int CloseFindRemoteFile(int handle);

	/**
	 * 远程播放
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param parm
	 *            - 远程播放参数
	 * @param resParam
	 *            - 返回视频播放参数
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startRemotePlayback(int handle, HMDefines.RemotePlaybackParm parm,
			HMDefines.RemotePlaybackRes resParam);

	/**
	 * 停止远程视频播放
	 * 
	 * @param handle
	 *            - 远程播放句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopRemotePlayback(int handle);

	/**
	 * 获取下来录像的剩余时间
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return int
	 */
	public native int getLeftTime(int handle);

	/**
	 * 获取当前视频下载状态，是否OK获得Session
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return int
	 */
	public native int getRecordTime(int handle);

	/**
	 * 远程下载录像文件
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @param remoteVideoParam
	 *            - 远程视频文件参数
	 * @param remoteVideoRes
	 *            - 请求远程视频文件结果 ，输出参数，存的是Session
	 * @param strVideoPath
	 *            - 保存路径
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int startDownloadRemotePlayback(int handle,
			HMDefines.RemotePlaybackParm remoteVideoParam,
			HMDefines.RemotePlaybackRes remoteVideoRes, String strVideoPath);

	/**
	 * 停止远程下载录像文件
	 * 
	 * @param handle
	 *            - 播放窗口句柄
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int stopDownloadRemotePlayback(int handle);

	/**
	 * 配置设备WIFI
	 * 
	 * @param wifiConfig
	 *            输入参数
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int setWifiConfig(int handle, HMDefines.WifiConfig wifiConfig);

	/**
	 * 获得WIFI配置
	 * 
	 * @return
	 */
	public native HMDefines.WifiConfig getWifiConfig(int handle);

	/**
	 * 根据设备ID设置设备布撤防状态
	 * 
	 * @param index
	 *            设备ID
	 * @param key
	 *            密码
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int arming(int handle, int index, String key);

	/**
	 * 根据设备ID设置设备布撤防状态
	 * 
	 * @param index
	 *            设备ID
	 * @param key
	 *            密码
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int disarming(int handle, int index, String key);

	/**
	 * 获取是否布防状态
	 * 
	 * @param handle
	 *            设备句柄
	 * @return boolean 布撤防状态
	 */
	public native boolean getArmingState(int handle);

	/**
	 * 连接配置
	 * 
	 * 1.连接wifi热点，这个本地操作，直接连接手机wifi
	 * 2.调用startBindByAudio()或startBindByWifi()，系统返回onLanSearchCallback()，
	 *   通过onLanSearchCallback()可以找到设备sn号，否则约35秒后设备才成绑定上
	 *   当接收到onLanSearchCallback()后大概35秒，会有onNetworkChanged()回调.
	 * 3.调用bindDevice()绑定设备到帐号上
	 */
	public native int startBindByAudio(String key);
	/**
	 * These take no handle. The three binding steps described above apply to both the audio and
	 * the Wi-Fi variants.
	 */
	public native int stopBindByAudio();
	public native int startBindByWifi(String ssid);
	public native int stopBindByWifi();
	
	/**
	 * 获取通信模式 P2P_MODE = 1, NAT穿透模式, NVS_MODE = 2
	 * 
	 * @return
	 */
	public native int getConnectMode(int handle);
	
	public native int getTransferInfo(int handle);

	/*************************************************** 用户接口 BEGIN ***************************************************/
	/**
	 * 获取APK最新版本信息
	 * 
	 * @param appId
	 * @param platform
	 * @param version
	 * @return
	 */
	public native HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String appId, short platform, String version);

	/**
	 * 登录服务器
	 * 
	 * @param phone
	 *            - 手机号
	 * @param smsCode
	 *            - 验证码
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int loginWithStat(int handle, String phone, String smsCode);

	/**
	 * 登录服务器
	 * 
	 * @param handle
	 * @param loginType
	 *            (10:自动登录, 0:选择布撤防模式登录)
	 * @param timeout
	 *            (登录超时时间,单位秒)
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int loginEx(int handle, int loginType, int timeout);

	/**
	 * 用户登录
	 * 
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int login(String ip, short port, String sn, String user, String password);

	/**
	 * 用户注销
	 * 
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int logout(int handle);

	/**
	 * 用户名是否存在
	 * 
	 * @param userName
	 *            - 用户名（特殊字符会被过滤）
	 * @return
	 */
	public native boolean isUserExist(String userName, short platform, String appId);

	/**
	 * 昵称是否已经存在
	 * 
	 * @param nickName
	 * @param platform
	 * @param appId
	 * @return true - 存在 | false - 不存在
	 */
	public native boolean isNickNameExist(String nickName, short platform, String appId);

	/**
	 * 根据用户名修改用户绑定的手机号和Email
	 * 
	 * @param mobile
	 *            - 手机号
	 * @param verifyCode
	 *            - 验证码
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int upgradeUserName(int handle, String mobile,
			String verifyCode);

	/**
	 * 获取用户登录信息
	 */
	public native HMDefines.UserInfo getUserInfo(int handle);

	/**
	 * 根据旧密码修改用户密码
	 * 
	 * @param oldPwd
	 *            - 旧密码
	 * @param newPwd
	 *            - 新密码
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int modifyPassword(int handle, String oldPwd, String newPwd);

	/**
	 * 保存令牌
	 * 
	 * @param token
	 *            - 令牌
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int saveToken(int handle, HMDefines.DeviceToken token);

	/**
	 * 获取设备信息
	 * 
	 * @param handle
	 *            - 设备句柄
	 * @return DeviceInfo - 设备信息
	 */
	public native HMDefines.DeviceInfo getDeviceInfo(int handle);

	/**
	 * 根据设备序列号查找设备
	 * 
	 * @param deviceSn
	 *            - 设备序列号
	 * @return int
	 */
	public native int findDeviceBySn(int handle, String deviceSn);

	/**
	 * 设置是否接收提醒消息
	 * 
	 * @param isAlarmEnable
	 *            - 是否接收提醒消息{0|1}
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int updateDevice(int handle, int isAlarmEnable);

	/**
	 * 据设备ID更改设备昵称
	 * 
	 * @param deviceId
	 *            - 设备ID
	 * @param nickName
	 *            - 设备昵称
	 * @return <b>成功</b>：0 <b>失败</b> -101
	 */
	public native int modifyDeviceName(int handle, int deviceId, String nickName);

	/**
	 * 获取下属结点数量
	 * 
	 * @return int 结点数量
	 */
	public native int getChildrenCount(int handle);

	/**
	 * 获取下属ID
	 * 
	 * @param nodeIdx
	 *            - 结点索引
	 * @return int 结点ID
	 */
	public native int getChildAt(int handle, int nodeIdx);

	/**
	 * 获取父结点ID
	 * 
	 * @return int 结点ID
	 */
	public native int getParentId(int handle);

	/**
	 * 获取树的根结点
	 * 
	 * @return
	 */
	public native int getTree(int handle);

	/**
	 * 释放树
	 * 
	 * @param handle
	 *            - 根结点
	 * @return int 结点ID
	 */
	public native int releaseTree(int handle);

	/**
	 * 过滤树
	 */
	public native int filterTree(int handle, int filterType, String keyword);

	/**
	 * 排序树
	 */
	public native int sortTree(int handle);

	/**
	 * 获取结点类型
	 * 
	 * @return int 结点类型
	 */
	public native int getNodeType(int handle);

	/**
	 * 获取结点GUID
	 * 
	 * @return String结点GUID
	 */
	public native String getNodeGUID(int handle);

	/**
	 * 获取结点名称
	 * 
	 * @return String结点名称
	 */
	public native String getNodeName(int handle);

	/**
	 * 获取结点URL
	 * 
	 * @return String结点URL
	 */
	public native String getNodeUrl(int handle);

	/**
	 * 获取通道下置顶系统报警信息MQC_POPUP_MSG_NOTIFY
	 * 
	 * @return onSystemMsgCallback
	 */
	public native int getSysNotifyCount(int handle);

	/**
	 * 获取系统报警结果集，设备离线时，独立化消息工作
	 * 
	 * @param nodeIdx
	 *            - 索引
	 * @return onSystemMsgCallback
	 */
	public native HMDefines.SysNotificationInfo getSysNotifyAt(int handle, int nodeIdx);

	/**
	 * 获取通道下置顶系统报警信息MQC_POPUP_MSG_NOTIFY
	 * 
	 * @return onSystemMsgCallback
	 */
	public native int getSysNotifyList(int handle, String startTime,
			String endTime);

	
	/**
	 * 删除告警消息
	 * @param idx
	 */
	public native int deleteAlarmMessage(int handle, String idx);
	
	/**
	 * 根据某个结点的报警信息
	 * 
	 * @param nodeIdx
	 * @return AlarmHistoryInfo
	 */
	public native HMDefines.AlarmHistoryInfo getAlarmHistoryAt(int handle, int nodeIdx);

	/**
	 * 获取用户ID下相对应设备ID的所有报警信息MQC_POPUP_MSG_NOTIFY_LIST
	 * 
	 * @param startTime
	 *            - 开始时间
	 * @param endTime
	 *            - 结束时间
	 * @param pageStart
	 *            - 分页起始索引
	 * @return onSystemMsgCallback
	 */
	public native int getAlarmHistoryList(int handle, String startTime,
			String endTime, int pageStart);

	/**
	 * 获取消息未读数
	 * 
	 * @return MQC_MSGSTATUS_NUMBER
	 */
	public native int getAlarmHistoryUnreadCount(int handle);

	/**
	 * 获取通道下记录报警信息数量MQC_MSGSTATUS_NUM_NOTIFY
	 * 
	 * @return onSystemMsgCallback
	 */
	public native int getAlarmHistoryCount(int handle);

	/**
	 * 标记某条消息为已读消息
	 * 
	 * @param msgId
	 *            - 消息ID
	 * @return RpcMsgIdValue
	 *         {requebaseID:int,status:int,components:blob[0]{field1:blob}}
	 *         {status=1:设置成功,0:失败}
	 */
	public native int markAlarmHistoryRead(int handle, String msgId);

	/**
	 * 置所有报警信息为已读状态
	 * 
	 * @return RpcMsgIdValue
	 *         {requebaseID:int,status:int,components:blob[0]{field1:blob}}
	 *         {status=1:设置成功,0:失败}
	 */
	public native int markAllAlarmHistoryRead(int handle);

	/**
	 * 获取所有设备MQC_MDLIST_SUM
	 * 
	 * @return onSysMsgCallback
	 */
	public native int getDeviceList(int handle);

	/**
	 * 获取设备数量
	 * 
	 * @return int
	 */
	public native int getAllDeviceCount(int handle);

	/**
	 * 获取设备
	 * 
	 * @return int
	 */
	public native int getAllDeviceAt(int handle, int currIdx);

	/**
	 * 获取设备的参数
	 * 
	 * @return deviceMacCode
	 */
	public native String getDeviceSn(int handle);

	/**
	 * 获取当前在线状态
	 * 
	 * @return onlineStatus
	 */
	public native boolean isOnline(int handle);

	/**
	 * 获取当前电量值
	 * 
	 * @return 电量值
	 */
	public native int getDevicePower(int handle);

	/**
	 * nodeCount is a mutable object passed alongside the int result, so native code can write
	 * counts into it.
	 */
	public native int getOnlineCount(int handle, HMDefines.NodeCount nodeCount);

	
	public native HMDefines.ChannelCapacity[] getChannelCapacity(int handle);

	/**
	 * The getter returns an int, but the setter takes and returns a boolean. Do not compare the
	 * two directly.
	 */
	public native int getAlarmSoundEnable(int handle);

	public native boolean setAlarmSoundEnable(int handle, boolean enable);

	/**
	 * 获取云台控制
	 */
	public native int ptzControl(int handle, int direction, int channel,
			int PTZOperate);

	/** 默认可以向设备发送指令 0表示可以，1表示失败 **/
	public native int setDevicePrivacy(int handle, int status);

	/**
	 * Unlike setDevicePrivacy, this takes a description string. getServerPrivacy reports the
	 * status as an int.
	 */
	public native int setServerPrivacy(int handle, String desc, int status);

	public native int getServerPrivacy(int handle);

	/**
	 * Reuses the same RemotePlaybackParm type that startRemotePlayback and startDownloadSDPic
	 * take.
	 */
	public native int deleteSDRecordFile(int handle, HMDefines.RemotePlaybackParm param);
	
	/*************************************************** 用户接口 END ***************************************************/

	/**
	 * 注册接口
	 */
	public native int registerByMobile(String account, short platform, String pwd, String mobile, String nickName, String verifyCode);

	/**
	 * 注册接口(手机注册)
	 */
	public native int registerByMobileOnly(String account, short platform, String pwd, String mobile, String verifyCode, String language);

	/**
	 * 注册接口(邮箱注册)
	 */
	public native int registerByEmail(String account, short platform, String pwd, String email, String nickName);

	/**
	 * 根据手机号码_验证码_重置密码
	 * 
	 * @param mobile
	 *            - 手机号
	 * @param verifyCode
	 *            - 验证码
	 * @return
	 */
	public native int resetPasswordByMobile(String account, short platform, String mobile, String verifyCode,
			String parameters, String language);

	/**
	 * 根据邮箱重置密码
	 * 
	 * @param email
	 *            - 邮箱
	 * @return
	 */
	public native int resetPasswordByEmail(String account, short platform, String email, String language);

	/**
	 * 请求发送验证码
	 * 
	 * @param account
	 *            - 用户名
	 * @param platform
	 *            - 平台
	 * @param language
	 *            - 语言
	 * @param phone
	 *            - 手机号
	 * @return
	 */
	public native int requestCaptcha(String account, short platform, String language, String phone);
	/**
	 * Same parameter list as requestCaptcha. A short parameter cannot take a plain int variable or
	 * expression; such an argument needs a (short) cast at the call site.
	 */
	public native int requestAuthCaptcha(String account, short platform, String language, String phone);

	public native int startUpgradeDevice(int handle);

	public native int stopUpgradeDevice(int handle);

	public native HMDefines.UpgradeProgress getUpgradeProgress(int handle);

	/**
	 * Takes a handle, whereas getLastSDKError takes none. The two report errors through different
	 * scopes.
	 */
	public native String getLastErrorDes(int handle);

	/**
	 * 获取设备系统信息
	 * 
	 * @param handle
	 * @return
	 */
	public native HMDefines.DeviceSystemInfo getDeviceSystemInfo(int handle);
	
	/**
	 * length travels separately from data and should not exceed data.length.
	 */
	public native int setCloudData(byte[] data, int length);
	
	public native String getCurrVersion(int handle);
	public native  HMDefines.UpgradeSystemInfo getUpgradeSystemInfo(int handle);
	/**
	 * pageSize and page select the slice of the list; key and onlineFlag narrow it. The count, info
	 * and close calls below each take a handle.
	 */
	public native int openLiveDeviceList(String url, int pageSize, int page, String key, boolean onlineFlag);
	public native int getLiveDeviceListCount(int handle);
	public native HMDefines.LiveDeviceInfo getLiveDeviceInfo(int handle,int idx);
	public native int closeLiveDeviceList(int handle);
	public native int getDeviceId(int handle);
	/**
	 * The share ID is an int in updateShareDeviceInfo but a String in unShareDevice, so convert it
	 * when passing it between them.
	 */
	public native int shareDevice(int handle,HMDefines.ShareDeviceInfo param,int days);
	public native int unShareDevice(int handle,String shareID);
	public native int getShareDeviceStatus(int handle);
	public native String getShareDeviceDescription(int handle);
	public native int updateShareDeviceInfo(int handle,HMDefines.ShareDeviceInfo param, int shareID);
	public native int getRoot(int handle);

	
	/**
	 * result is a StringBuilder rather than a String because a String is immutable. Only a mutable
	 * buffer lets the native side write text back to the caller.
	 */
	public native int sendCmd2PU(int handle,int cmdCode,String cmd, StringBuilder result);

	public native int sendCmd2Server(int handle, String cmdType, String cmd, StringBuilder result);

	
	//Native crash
	public native void setNativeCrashCallback(HMCallback.NativeCrashCallback nativeCrashCallback);

	/**
	 * The callback is handed over at open time. runLanSearch and closeLanSearch then take only a
	 * handle.
	 */
	public native int openLanSearch(HMDefines.LanSearchParam param, HMCallback.LanSearchCallback callback);
	public native int runLanSearch(int handle);
    public native int closeLanSearch(int handle);
    
    
    /**
     * bindDevice identifies the device by a String, while unbindDevice takes an int ID. The two
     * are not interchangeable.
     */
    public native int bindDevice(int handle, String szDeviceId, String nickName);
    public native int unbindDevice(int handle, int nDeviceID);
    public native int forceIFrame(int handle);
    public native String getSnapshotUrl(int handle);
    public native int feedBack(int handle, String content, String mobile, String qq);
    public native String getSDKVersion();
    /**
     * Of the callback setters, only this one and setPushDataCallback take a handle.
     * setRenderCallback and setOSDCallback take only the callback.
     */
    public native int setNetworkCallback(int handle,HMCallback.NetworkCallback nsc);
    /**
     * Each onPicData call carries only the bytes received in that call (perPicData, perPicSize).
     * picSize is the whole image, so a caller collects chunks until their sizes add up to picSize,
     * e.g. 4096 + 4096 + 1808 = 10000.
     */
    public native int startDownloadSDPic(int handle, HMDefines.RemotePlaybackParm dlParam, HMCallback.DownloadSDPicCallback cb);
    public native int stopDownloadSDPic(int handle);
    public native void setRenderCallback(HMCallback.RenderCallback cb);
	
	/**
	 * The gL* calls take no handle and return void, so a failure cannot be reported through a
	 * return value.
	 */
	public native void gLInit();

	public native void gLUninit();

	public native void gLResize(int width, int height);

	/**
	 * The matrix is passed as a float array and keeps this method name, because JNI binds by exact
	 * name.
	 */
	public native void gLResizeMaritx(float[] maritx);

	public native void gLRender();

	public native void gLClear();
	
	public native int getLastSDKError();
	
	public native int setPushDataCallback(int handle, HMCallback.PushCallback cb);
	/**
	 * platform is a short here as elsewhere. stopPush takes a handle, but startPush takes none.
	 */
	public native int startPush(String url, short platform, String appId);
	public native int stopPush(int handle);
	public native void setOSDCallback(HMCallback.OSDCallback cb);
}
