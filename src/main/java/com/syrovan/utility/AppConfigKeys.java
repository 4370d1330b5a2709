/*
 * Holds one mutable static name, read by other code as the app's preferences file name.
 */
package com.syrovan.utility;

/**
 * Configuration names. configFileName is the preferences file of the app's own settings (such as
 * the feedback draft); a "platform_address" kept in "user_info" takes its place at launch.
 */
public final class AppConfigKeys {
    public static String configFileName = "app_config";
}
