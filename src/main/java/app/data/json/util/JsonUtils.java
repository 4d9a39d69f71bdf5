/*
 * Reads optional fields from org.json objects. Each scalar getter checks isNull first, which is
 * true both for an absent key and for an explicit JSON null; otherwise it uses the opt method's
 * coercion with the same default. getList builds a list through a JsonParser and drops what it
 * cannot read.
 */
package app.data.json.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.data.parser.JsonParser;

/** Readers of JSON fields that give the default for a missing or null field instead of throwing. */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static String getString(JSONObject json, String key) {
        return getStringOrDefault(json, key, null);
    }

    public static String getStringOrDefault(JSONObject json, String key, String defaultValue) {
        // A value of another type is turned into text, so 42 comes back as "42".
        return json.isNull(key) ? defaultValue : json.optString(key, defaultValue);
    }

    public static long getLong(JSONObject json, String key, long defaultValue) {
        // A numeric string such as "15" is coerced to 15; text that is not a number gives the
        // default.
        return json.isNull(key) ? defaultValue : json.optLong(key, defaultValue);
    }

    public static double getDouble(JSONObject json, String key, double defaultValue) {
        return json.isNull(key) ? defaultValue : json.optDouble(key, defaultValue);
    }

    public static float getFloat(JSONObject json, String key, float defaultValue) {
        // Read as a double and then narrowed, so 0.1 becomes the nearest float value.
        return (float) getDouble(json, key, defaultValue);
    }

    /** The objects of the array under key, each read by parser; unreadable items are skipped. */
    public static <T> List<T> getList(JSONObject json, String key, JsonParser<T> parser) {
        List<T> list = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects, such as numbers or nested arrays, give null here and
            // are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            try {
                list.add(parser.parse(item));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
