package app.data.parser

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** One shared Gson, and the type of a JSON array of strings. */
object GsonHolder {
    @JvmField val GSON = Gson()
    @JvmField val STRING_ARRAY_TOKEN_TYPE: Type = object : TypeToken<Array<String>>() {}.type
}
