/*
 * Turns a JSONObject into a T, letting JSONException propagate to the caller.
 */
package app.data.parser;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonParser<T> {
    T parse(JSONObject json) throws JSONException;
}
