/*
 * Contract for building a T from a JSON string; malformed input throws JSONException.
 */
package unnamed;

import org.json.JSONException;

public abstract interface JsonParser<T>
{
  public abstract T parseJSON(String paramString)
    throws JSONException;

  public abstract T parseJSON(String obj, String paramString)
    throws JSONException;
}
