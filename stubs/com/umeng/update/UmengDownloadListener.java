package com.umeng.update;

/** Stand-in for the Umeng update SDK (not served by any registry): APK download progress callback. */
public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /** result 1: downloaded to file; 0: failed. */
    void OnDownloadEnd(int result, String file);
}
