/*
 * Handler with no overridden methods that keeps a reference to the activity.
 */
package com.syrovan.remoteimage;

import android.os.Handler;

final class RemoteImageHandler extends Handler {
    final RemoteImageActivity activity;

    RemoteImageHandler(RemoteImageActivity activity) {
        this.activity = activity;
    }
}
