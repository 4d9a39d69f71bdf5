package com.miroza.network.response.toll.tag

import app.data.parser.JsonConfig
import j.i.d.g0.a
import x.a.c

object TransponderOptionsParser {

    private const val OPTIONS_KEY = "optionsTransponders"

    fun parseDashboardResponse(payload: c): List<TransponderOption> {
        val gson = JsonConfig.plainGson
        // The options arrive as a string under OPTIONS_KEY, so that text is parsed again.
        val jsonString = payload.getString(OPTIONS_KEY)
        // The anonymous subclass keeps List<TransponderOption> as its generic supertype, so the
        // type survives erasure.
        val type = object : a<List<TransponderOption>>() {}.type
        return gson.f(jsonString, type)
    }
}
