package com.baidu.frontia;

import android.app.Application;

/** Stand-in for Baidu Frontia (not served by any registry): the Application base the push SDK expects. */
public class FrontiaApplication extends Application {
}
