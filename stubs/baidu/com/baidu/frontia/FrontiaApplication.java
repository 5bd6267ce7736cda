/* Stand-in for Baidu Frontia: a plain Application that adds nothing. */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
