/*
 * Holds the current page's handler set and runs the multi-step SDK sequences. Each step calls the
 * DeviceController singleton, logs, and posts an int code on a handler taken from handlers; each
 * failure code is 100 above its success code (e.g. 303/403, 501/601). In connectServer and
 * refreshDeviceList a failed step skips the steps nested under it, while closeDevice handles each
 * open resource on its own. Each sequence reads its handler once on entry, so a setHandlers call
 * during a sequence only affects later calls.
 */
package com.syrovan.home2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.utility.PageObserver;

public final class HomeManager {
    /**
     * setHandlers must be called before any task or sequence runs, because every one of them reads
     * a handler straight off this field.
     */
    PageObserver handlers = null;

    /**
     * Posts a new Message carrying what and obj. When handler is null the message is dropped
     * without error, so a page may leave some of its handlers unset.
     */
    static void sendMessage(Handler handler, int what, String obj) {
        if (null != handler) {
            Message message = new Message();
            message.what = what;
            message.obj = obj;
            handler.sendMessage(message);
        }
    }

    /**
     * Logs in through loginEx with loginType and timeout passed through unchanged. Only on success
     * does it fetch device info and then channel capacity; these two steps do not depend on each
     * other, so 603 can be followed by 504.
     */
    static void loginDeviceById(HomeManager manager, int loginType, int timeout) {
        Handler mHandler = manager.handlers.deviceHandler;
        if (DeviceController.getInstance().loginEx(loginType, timeout) != 0) {
            Log.e("Home", "Login device with device id fail.");
            // The flag is set before the code is posted, so the receiving handler already sees the
            // new isLogged value.
            DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
            HomeManager.sendMessage(mHandler, 601, null);
        } else {
            Log.i("Home", "Login device with device id success.");
            DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = true;
            HomeManager.sendMessage(mHandler, 501, null);
            if (DeviceController.getInstance().getDeviceInfo() != 0) {
                Log.e("Home", "Get device information fail.");
                HomeManager.sendMessage(mHandler, 603, null);
            } else {
                Log.i("Home", "Get device information success.");
                HomeManager.sendMessage(mHandler, 503, null);
            }
            if (DeviceController.getInstance().getChannelCapacity() != 0) {
                Log.e("Home", "Get channel capacity fail.");
                HomeManager.sendMessage(mHandler, 604, null);
            } else {
                Log.i("Home", "Get channel capacity success.");
                HomeManager.sendMessage(mHandler, 504, null);
            }
        }
    }

    /**
     * A non-null String from connectServer is the error and travels as obj with 401; null means
     * success. After that, each step runs only if the step before it succeeded: device list, then
     * user info, then the optional transfer info, then tree and sort.
     */
    static void connectServer(HomeManager manager) {
        Handler mHandler = manager.handlers.accountHandler;
        String error = DeviceController.getInstance().connectServer();
        if (error != null) {
            Log.e("Home", "Connect server fail.");
            HomeManager.sendMessage(mHandler, 401, error);
        } else {
            Log.i("Home", "Connect server success.");
            HomeManager.sendMessage(mHandler, 301, null);
            // Set right after 301 and before any later step, so it stays true even when the device
            // list or a later step fails.
            DeviceController.getInstance().getDataStore().isLoggedIn = true;
            // Checked before the device list is fetched, so in this case the page receives only
            // 301 and then 312.
            int state = DeviceController.getInstance().getLastSDKError();
            // 14: the account is an old one that has to be upgraded first
            if (state == 14) {
                Log.d("Home", "Old account need upgrade - " + state);
                HomeManager.sendMessage(mHandler, 312, null);
            } else if (DeviceController.getInstance().getDeviceList() != 0) {
                Log.e("Home", "Get device list fail.");
                HomeManager.sendMessage(mHandler, 403, null);
            } else {
                Log.i("Home", "Get device list success.");
                HomeManager.sendMessage(mHandler, 303, null);
                if (DeviceController.getInstance().getUserInfo() != 0) {
                    Log.e("Home", "Get user information fail.");
                    HomeManager.sendMessage(mHandler, 404, null);
                } else {
                    Log.i("Home", "Get user information success.");
                    HomeManager.sendMessage(mHandler, 304, null);
                    // Transfer info is fetched only when useTransferService is nonzero. Its
                    // failure (405) appends the result code to the log and does not stop the tree
                    // step below.
                    if (DeviceController.getInstance().getDataStore().session.userInfo.useTransferService != 0) {
                        int result = DeviceController.getInstance().getTransferInfo();
                        if (result != 0) {
                            Log.e("Home", "Get transfer information fail." + result);
                            HomeManager.sendMessage(mHandler, 405, null);
                        } else {
                            Log.i("Home", "Get transfer information success.");
                            HomeManager.sendMessage(mHandler, 305, null);
                        }
                    }
                    if (DeviceController.getInstance().getTree() != 0) {
                        Log.e("Home", "Get tree fail.");
                        HomeManager.sendMessage(mHandler, 406, null);
                    } else {
                        Log.i("Home", "Get tree success.");
                        HomeManager.sendMessage(mHandler, 306, null);
                        if (DeviceController.getInstance().sortTree() != 0) {
                            Log.e("Home", "Sort tree fail.");
                            HomeManager.sendMessage(mHandler, 408, null);
                        } else {
                            Log.i("Home", "Sort tree success.");
                            HomeManager.sendMessage(mHandler, 308, null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each step depends on session state: the tree is released only when treeId is nonzero, and
     * the server is disconnected only when userId is nonzero, so with both zero nothing is posted.
     * A failed release does not stop the disconnect, and isLoggedIn is cleared only when
     * disconnectServer returns 0.
     */
    static void disconnectServer(HomeManager manager) {
        Handler mHandler = manager.handlers.accountHandler;
        if (DeviceController.getInstance().getDataStore().session.treeId != 0) {
            if (DeviceController.getInstance().releaseTree() != 0) {
                Log.e("Home", "Release tree fail.");
                HomeManager.sendMessage(mHandler, 407, null);
            } else {
                Log.i("Home", "Release tree success.");
                HomeManager.sendMessage(mHandler, 307, null);
            }
        }
        if (DeviceController.getInstance().getDataStore().session.userId != 0) {
            if (DeviceController.getInstance().disconnectServer() != 0) {
                Log.e("Home", "Disconnect server fail.");
                HomeManager.sendMessage(mHandler, 402, null);
            } else {
                Log.i("Home", "Disconnect server success.");
                DeviceController.getInstance().getDataStore().isLoggedIn = false;
                HomeManager.sendMessage(mHandler, 302, null);
            }
        }
    }

    /**
     * Repeats the device list, tree and sort steps of connectServer, with the same codes on
     * accountHandler but without user or transfer info. For example, full success posts 303, 306
     * and 308, while a failed list posts only 403.
     */
    static void refreshDeviceList(HomeManager manager) {
        Handler mHandler = manager.handlers.accountHandler;
        if (DeviceController.getInstance().getDeviceList() != 0) {
            Log.e("Home", "Get device list fail.");
            HomeManager.sendMessage(mHandler, 403, null);
        } else {
            Log.i("Home", "Get device list success.");
            HomeManager.sendMessage(mHandler, 303, null);
            if (DeviceController.getInstance().getTree() != 0) {
                Log.e("Home", "Get tree fail.");
                HomeManager.sendMessage(mHandler, 406, null);
            } else {
                Log.i("Home", "Get tree success.");
                HomeManager.sendMessage(mHandler, 306, null);
                if (DeviceController.getInstance().sortTree() != 0) {
                    Log.e("Home", "Sort tree fail.");
                    HomeManager.sendMessage(mHandler, 408, null);
                } else {
                    Log.i("Home", "Sort tree success.");
                    HomeManager.sendMessage(mHandler, 308, null);
                }
            }
        }
    }

    // Closes whatever is still open on the current device, then logs out of it
    static void closeDevice(HomeManager manager) {
        // Streams are stopped in the order talk, audio, local record, video, and only after them
        // is the device logged out.
        Handler mHandler = manager.handlers.deviceHandler;
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isTalking) {
            if (DeviceController.getInstance().stopTalk() != 0) {
                Log.e("Home", "Close talk fail.");
                HomeManager.sendMessage(mHandler, 611, null);
            } else {
                Log.i("Home", "Close talk success.");
                HomeManager.sendMessage(mHandler, 511, null);
            }
            // The flag is cleared whether or not stopTalk succeeded, so a failure is reported once
            // (611) and a later closeDevice does not try again. The same holds for every block
            // below, logout included.
            DeviceController.getInstance().getDataStore().getCurrentDevice().isTalking = false;
        }
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isAudioOpen) {
            if (DeviceController.getInstance().stopAudio() != 0) {
                Log.e("Home", "Close audio fail.");
                HomeManager.sendMessage(mHandler, 609, null);
            } else {
                Log.i("Home", "Close audio success.");
                HomeManager.sendMessage(mHandler, 509, null);
            }
            DeviceController.getInstance().getDataStore().getCurrentDevice().isAudioOpen = false;
        }
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isLocalRecording) {
            if (DeviceController.getInstance().stopRecord() != 0) {
                Log.e("Home", "close local record fail.");
                HomeManager.sendMessage(mHandler, 618, null);
            } else {
                Log.i("Home", "close local record success.");
                HomeManager.sendMessage(mHandler, 518, null);
            }
            DeviceController.getInstance().getDataStore().getCurrentDevice().isLocalRecording = false;
        }
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isVideoOpen) {
            if (DeviceController.getInstance().stopVideo() != 0) {
                Log.e("Home", "Stop play video fail.");
                HomeManager.sendMessage(mHandler, 606, null);
            } else {
                Log.i("Home", "Stop play video success.");
                HomeManager.sendMessage(mHandler, 506, null);
            }
            DeviceController.getInstance().getDataStore().getCurrentDevice().isVideoOpen = false;
        }
        if (DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged) {
            if (DeviceController.getInstance().logout() != 0) {
                Log.e("Home", "Logout device fail.");
                HomeManager.sendMessage(mHandler, 602, null);
            } else {
                Log.i("Home", "Logout device success.");
                HomeManager.sendMessage(mHandler, 502, null);
            }
            DeviceController.getInstance().getDataStore().getCurrentDevice().isLogged = false;
        }
    }

    /**
     * Synchronized with clearHandlers, so a set and a clear on this manager cannot interleave.
     */
    public final synchronized void setHandlers(PageObserver handlers) {
        this.handlers = handlers;
    }

    /** Drops the page's handlers if they are still the ones set; a later page's stay. */
    public final synchronized void clearHandlers(PageObserver handlers) {
        if (this.handlers == handlers) {
            // A fresh PageObserver, not null, is stored, so the tasks' reads such as
            // handlers.deviceHandler still find an object to read from.
            this.handlers = new PageObserver();
        }
    }
}
