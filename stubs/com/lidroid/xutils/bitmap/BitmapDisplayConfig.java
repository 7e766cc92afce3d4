// Stands in for xUtils' com.lidroid.xutils.bitmap.BitmapDisplayConfig (the xUtils library is not
// available here). The app only passes it through to its load callbacks, so it carries no settings.
package com.lidroid.xutils.bitmap;

/**
 * How a bitmap is shown; BitmapUtils hands one to every completed load.
 */
public class BitmapDisplayConfig {
}
