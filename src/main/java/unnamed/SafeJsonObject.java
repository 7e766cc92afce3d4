package unnamed;

import android.text.TextUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSONObject whose getters return defaults instead of throwing: false, 0, 0, 0 or "". A default is
 * returned when the key is missing, its value is JSON null, or conversion fails, and the exception
 * is printed. A copy made from a JSONObject is reparsed from text, and nested objects read from it
 * are plain JSONObject values without these fallbacks.
 */
public class SafeJsonObject extends JSONObject {

	/**
	 * The default getInt returns when a value is missing, null or not convertible.
	 */
	private final int initialValue = 0;

	public SafeJsonObject() {
		super();
	}

	public SafeJsonObject(String json) throws JSONException {
		super(json);
	}

	public SafeJsonObject(Map<?, ?> object) {
		super(object);
	}

	public SafeJsonObject(JSONObject jo) throws JSONException {
		// Copies by serialising and parsing again, so later changes to jo do not affect this
		// object.
		super(jo.toString());
	}

	public SafeJsonObject(JSONObject jo, String[] names) throws JSONException {
		super(jo, names);
	}

	public SafeJsonObject(JSONTokener readFrom) throws JSONException {
		super(readFrom);
	}

	@Override
	public boolean getBoolean(String name) {
		boolean result = false;
		// isNull is true both for a missing key and for a stored JSON null, so neither reaches
		// super.getBoolean.
		if (!super.isNull(name)) {
			try {
				result = super.getBoolean(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public double getDouble(String name) {
		double result = 0;
		// An empty key also returns 0 without a lookup.
		if (!super.isNull(name) && !TextUtils.isEmpty(name)) {
			try {
				result = super.getDouble(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public int getInt(String name) {
		int result = initialValue;
		if (!super.isNull(name)) {
			try {
				result = super.getInt(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public long getLong(String name) {
		long result = 0;
		if (!super.isNull(name)) {
			try {
				result = super.getLong(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public String getString(String name) {
		String result;
		// A JSON null returns "" rather than the text "null".
		if (super.isNull(name)) {
			result = "";
		} else {
			try {
				result = super.getString(name);
			} catch (JSONException e) {
				result = "";
				e.printStackTrace();
			}
		}
		return result;
	}
}
