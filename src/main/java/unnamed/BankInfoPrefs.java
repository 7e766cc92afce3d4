/*
 * Static helpers that read and write string and int values in one private SharedPreferences file.
 * Each call looks the file up again from the given Context, so this class holds no state of its
 * own. Writes use commit(), which saves synchronously before returning.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class BankInfoPrefs {

	
	/**
	 * Every method uses this one file, so a key written by putString in one caller is visible to
	 * getString in any other.
	 */
	private static final String PREFS_NAME = "selectBankInfo";
	    
	    public static void putString(Context context, String key, String value) {
	    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	        settings.edit().putString(key, value).commit();
	    }
	    
	    public static void putInt(Context context, String key, int value) {
	    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	        settings.edit().putInt(key, value).commit();
	    }
	       
	    /**
	     * Returns defaultValue when the key is absent; a key stored with putInt and read here
	     * throws ClassCastException, so keep each key to one type.
	     */
	    public static String getString(Context context, String key, String defaultValue) {
	    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	        return settings.getString(key, defaultValue);
	    }
	    
	    public static int getInt(Context context, String key, int defaultValue) {
	    	SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
	        return settings.getInt(key, defaultValue); 
	    }
}
