/*
 * Copies a thumbnail's measured width and height into the adapter's shared cellPoint, so the
 * latest measured cell overwrites earlier ones.
 */
package com.syrovan.remoteimage;

import com.syrovan.headergridview.SizeCallback;

final class LocalGridPointListener implements SizeCallback {
    final LocalThumbAdapter adapter;

    LocalGridPointListener(LocalThumbAdapter parentAdapter) {
        this.adapter = parentAdapter;
    }

    @Override
    public final void onMeasured(int w, int h) {
        adapter.cellPoint.set(w, h);
    }
}
