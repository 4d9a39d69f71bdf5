/*
 * Turns a paid-tolls API response, given as raw text or as a parsed JSONObject, into a
 * PaidTollsListResult that holds the "_cursor" value and the "result" entries.
 */
package com.miroza.network.response.toll.event.settled.mapper

import app.util.AppExtensions.parseList
import app.util.AppExtensions
import app.data.parser.DataParser
import com.miroza.data.model.toll.paid.PaidTollsListResult
import com.miroza.network.response.toll.event.settled.SettledEvent
import org.json.JSONObject

class PaidTollsListResponseParser : DataParser<String, PaidTollsListResult> {

    override fun parse(source: String): PaidTollsListResult {
        val apiResponse = JSONObject(source)
        return parse(apiResponse)
    }

    fun parse(jsonObjectResponse: JSONObject): PaidTollsListResult {
        // Each element of "result" becomes one SettledEvent, and the cursor falls back to null
        // when "_cursor" is absent.
        val list = jsonObjectResponse.parseList("result") { SettledEvent(it) }
        return PaidTollsListResult(
            AppExtensions.JSONStringWithDefault(jsonObjectResponse, "_cursor", null),
            list)
    }
}
