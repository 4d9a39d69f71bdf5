/*
 * Parses a JSON response into an instance of the given class by passing its text to Gson.
 */
package j.a.a.b2.b.network

import app.data.parser.JsonConfig
import app.data.parser.JsonParser
import org.json.JSONObject

internal class ClassDeserializer<T>(private val type: Class<T>) : JsonParser<T> {
    override fun parse(response: JSONObject): T {
        return JsonConfig.plainGson.fromJson(response.toString(), type)
    }
}
