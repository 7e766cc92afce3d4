/*
 * Stores and reads a persistent flag in PreferenceStore under FIRST_RUN_KEY. isFirstRun returns
 * true only after markFirstRun has stored "yes", that is, once the app has run before. The store
 * is fetched lazily, with the first context passed, and kept in a static field.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 *
 * 首次运行标记
 **/
public class FirstRunHelper {

    private static final String FIRST_RUN_KEY = "Frist";
    private static PreferenceStore prefs = null;

    /**
     * 检查是否已设置运行标记
     *
     * @return boolean 已设置标记返回true
     */
    public static boolean isFirstRun(Context context) {
        if (prefs == null)
            prefs = PreferenceStore.getInstance(context);
        // A missing key reads as "" from PreferenceStore, so an unset flag gives false.
        if (TextUtils.isEmpty(prefs.getString(FIRST_RUN_KEY))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置标记，告诉程序已经运行过
     */
    public static void markFirstRun(Context context) {
        if (prefs == null)
            prefs = PreferenceStore.getInstance(context);
        prefs.putString(FIRST_RUN_KEY, "yes");
    }

}
