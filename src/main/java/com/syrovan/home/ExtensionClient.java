/*
 * Subclass of the X5 proxy client extension that overrides nothing and keeps a reference to the
 * WebActivity it belongs to.
 */
package com.syrovan.home;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * The X5 client extension of WebActivity's browser; it keeps the X5 core's default handling.
 */
final class ExtensionClient extends ProxyWebViewClientExtension {
    final WebActivity activity;

    ExtensionClient(WebActivity webActivity) {
        this.activity = webActivity;
    }
}
