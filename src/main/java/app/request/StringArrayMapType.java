/*
 * Captures the generic type Map<String, String[]> so that Gson can deserialize into it.
 */
package app.request;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class StringArrayMapType extends TypeToken<Map<String, String[]>> {}
