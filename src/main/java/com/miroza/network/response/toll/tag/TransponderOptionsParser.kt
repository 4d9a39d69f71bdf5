/*
 * Reads the value under "optionsTransponders" from a dashboard payload as text and deserializes it
 * with Gson into TransponderOption items.
 */
package com.miroza.network.response.toll.tag

import app.data.parser.JsonConfig
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object TransponderOptionsParser {

    private const val OPTIONS_KEY = "optionsTransponders"

    fun parseDashboardResponse(payload: JSONObject): List<TransponderOption> {
        val gson = JsonConfig.plainGson
        val jsonString = payload.getString(OPTIONS_KEY)
        // The TypeToken keeps the List element type, which Gson needs in order to build
        // TransponderOption objects.
        val type = object : TypeToken<List<TransponderOption>>() {}.type
        return gson.fromJson(jsonString, type)
    }
}
