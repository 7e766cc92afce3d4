/*
 * Saves any Serializable value under a key as Java-serialized bytes in Base64 text, and reads it
 * back the same way. One process-wide instance holds the preferences file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in the app's preferences file ("anhaosp", the one PreferenceStore
 * uses), so that they survive a restart and PreferenceStore.clear() wipes them too.
 */
public class ServiceManager {

	private static ServiceManager instance;
	private final SharedPreferences prefs;

	private ServiceManager(Context context) {
		// The application context keeps the singleton from holding an Activity.
		prefs = context.getApplicationContext().getSharedPreferences("anhaosp", Context.MODE_PRIVATE);
	}

	public static synchronized ServiceManager getInstance(Context context) {
		if (instance == null) {
			instance = new ServiceManager(context);
		}
		return instance;
	}

	public void put(String key, Object value) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(value);
		} catch (IOException e) {
			// A value that can't be serialized throws here, naming the key, and nothing is stored.
			throw new IllegalArgumentException("not serializable: " + key, e);
		}
		// NO_WRAP gives one line with no newlines; commit writes to disk before returning.
		prefs.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
	}

	public Object getObject(String key) {
		String stored = prefs.getString(key, null);
		if (stored == null) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(
				new ByteArrayInputStream(Base64.decode(stored, Base64.NO_WRAP)))) {
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// Corrupt data, or a class that no longer matches the stored bytes, gives null, the
			// same as a missing key.
			return null;
		}
	}

	public String getString(String key) {
		Object value = getObject(key);
		// The stored object's toString; a stored String comes back unchanged.
		return value == null ? null : value.toString();
	}

	public void remove(String key) {
		prefs.edit().remove(key).commit();
	}
}
