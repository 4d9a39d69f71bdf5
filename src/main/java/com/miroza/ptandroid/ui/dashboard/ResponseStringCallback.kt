package com.miroza.ptandroid.ui.dashboard

import j.b.c.q_2
import app.data.parser.JsonResponseCallback

/**
 * Adapts a q_2.b<String> listener to JsonResponseCallback.
 */
class ResponseStringCallback(
    private val callback: JsonResponseCallback
) : q_2.b<String> {
    override fun onResponse(jsonString: String) {
        // The string is forwarded as received, with no parsing or null handling here.
        this.callback.onJsonResponse(jsonString)
    }
}
