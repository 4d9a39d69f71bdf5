/*
 * Holds shared Gson instances, one writing null fields and one omitting them, plus a string-array
 * Type.
 */
package app.data.parser

import app.network.api2.StringArrayTypeToken
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Type

internal object JsonConfig {
    @JvmField val plainGson = Gson()
    @JvmField val nullGson: Gson = GsonBuilder()
        .serializeNulls()
        .create()

    val stringArrayType: Type = StringArrayTypeToken().type
}
