/*
 * Singleton around one private SharedPreferences file, "anhaosp". The first getInstance call opens
 * the file with its context, and later contexts are ignored. Calling an accessor before any
 * getInstance call throws NullPointerException on prefs. Reads return "", 0 or false for missing
 * keys. Writes use commit(), which writes to disk on the calling thread and whose result is
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好应用持久化
 **/
public class PreferenceStore {
    private static SharedPreferences prefs;
    private static PreferenceStore INSTANCE = new PreferenceStore();
    public static String MEMBER_ID_KEY = "is_memberId";

    private PreferenceStore() {
    }

    /**
     * Synchronized, so two threads cannot both open the file on the first call.
     */
    public synchronized static PreferenceStore getInstance(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("anhaosp", Context.MODE_PRIVATE);
        }
        return INSTANCE;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();

    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean flag) {
        prefs.edit().putBoolean(key, flag).commit();
    }

    /** Wipes the whole file, the objects that ServiceManager keeps in it included. */
    public void clear() {
        prefs.edit().clear().commit();
    }

}
