package com.syrovan.home2;

/**
 * Per-device settings holder kept on AppState; nothing reads it yet.
 */
public final class DeviceConfig {
}
