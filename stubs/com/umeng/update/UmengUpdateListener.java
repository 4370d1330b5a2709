package com.umeng.update;

/** Stand-in for the Umeng update SDK (not served by any registry): update check result callback. */
public interface UmengUpdateListener {
    /** status 0: a newer version is on offer (response holds it); 1: none newer. */
    void onUpdateReturned(int status, UpdateResponse response);
}
