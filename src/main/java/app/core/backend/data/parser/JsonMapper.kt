package app.core.backend.data.parser

import app.data.parser.JsonConfig
import com.google.gson.Gson

/** The Gson that reads server JSON into the app's response classes (the same one as JsonConfig.plainGson). */
object JsonMapper {
    @JvmField val mapper: Gson = JsonConfig.plainGson
}
