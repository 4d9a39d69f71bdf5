/*
 * Volley success listener that passes the raw response string, unparsed, straight to the wrapped
 * callback's onJsonResponse.
 */
package com.miroza.ptandroid.ui.dashboard

import com.android.volley.Response
import app.data.parser.JsonResponseCallback

/**
 * Adapts a Response.Listener<String> to JsonResponseCallback.
 */
class ResponseStringCallback(
    private val callback: JsonResponseCallback
) : Response.Listener<String> {
    override fun onResponse(jsonString: String) {
        this.callback.onJsonResponse(jsonString)
    }
}
