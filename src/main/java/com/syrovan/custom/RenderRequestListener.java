/*
 * Adapts the API's RenderCallback to HMPlayView: each onRequest calls requestRender on that view.
 */
package com.syrovan.custom;

import com.syrovan.api.HMCallback.RenderCallback;

final class RenderRequestListener implements RenderCallback {
    final HMPlayView view;

    RenderRequestListener(HMPlayView playView) {
        this.view = playView;
    }

    @Override
    public final void onRequest() {
        view.requestRender();
    }
}
