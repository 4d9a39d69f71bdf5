package com.miroza.network.response.toll.event.settled.mapper

import app.data.parser.DataParser
import com.miroza.data.model.toll.paid.PaidTollsListResult
import com.miroza.network.response.toll.event.settled.SettledEvent
import j.i.c.x.n
import x.a.c

class PaidTollsListResponseParser : DataParser<String, PaidTollsListResult> {

    /**
     * Parses the raw text, then hands off to the overload below, so both entry points build the
     * result the same way.
     */
    override fun parse(source: String): PaidTollsListResult {
        val apiResponse = c(source)
        return parse(apiResponse)
    }

    fun parse(jsonObjectResponse: c): PaidTollsListResult {
        val list = n.u2(jsonObjectResponse, "result") { SettledEvent(it) }
        // The "_cursor" value goes first, then the list built from "result".
        return PaidTollsListResult(
            n.i(jsonObjectResponse, "_cursor", null),
            list)
    }
}
