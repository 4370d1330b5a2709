/*
 * Holds the mutable per-session values DeviceController reads and writes: the login server
 * address, the user id from connectServer, the tree, root and live-list ids, and cached answers
 * such as user info and upgrade info. All are plain public fields with no locking, shared directly
 * by callers and queued tasks.
 */
package com.syrovan.home2;

import com.syrovan.api.HMDefines.APKUpgradeInfo;
import com.syrovan.api.HMDefines.LoginServerInfo;
import com.syrovan.api.HMDefines.UserInfo;
import com.umeng.update.UpdateResponse;

public final class SessionState {
	public LoginServerInfo loginServerInfo = new LoginServerInfo();
	/**
	 * Set by connectServer and reset to 0 by disconnectServer.
	 */
	public int userId = 0;
	public int treeId = 0;
	public int rootId = 0;
	public int liveListId = 0;
	public UserInfo userInfo = new UserInfo();
	public long recordStartTime = 0;
	/**
	 * userExists and nicknameExists start true and are overwritten by isUserExist and isNickNameExist.
	 */
	public boolean userExists = true;
	public boolean nicknameExists = true;
	public APKUpgradeInfo apkUpgradeInfo = new APKUpgradeInfo();
	public UpdateResponse updateResponse = null;
	public String lastMessage = "";
	public boolean audioRunning = false;
	public boolean videoRunning = false;
	public boolean talking = false;
	public boolean armed = true;
	public boolean lanSearching = false;
	public boolean bindingAudio = false;
	public boolean upgrading = false;
	public boolean hasUnreadPush = false;
	/** Live/shared device list: liveChanged asks its pages to reload it. */
	public boolean liveChanged = false;
	public boolean liveLoaded = false;
	public boolean liveLoading = false;
}
