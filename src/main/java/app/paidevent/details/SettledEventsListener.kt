/*
 * Handles a next-page response. Each object in the "result" array becomes a SettledEvent, and the
 * list is appended to the screen with showEvents(true, ...). The "_cursor" value then decides
 * hasMore and becomes the shared lastUrl used for the following page.
 */
package app.paidevent.details

import app.util.AppExtensions
import app.notification.RequestManager
import app.util.AppExtensions.logException
import com.android.volley.Response
import com.miroza.network.response.toll.event.settled.SettledEvent
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class SettledEventsListener(private val fragment: HttpClient) : Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        // Cleared first so that a later scroll can request another page even if parsing below
        // fails.
        fragment.loading = false
        if (fragment.adapter != null) fragment.adapter!!.loadMoreRequested = false

        try {
            // A response without "result" adds no rows, but its cursor is still processed.
            if (response.has("result")) {
                val events: JSONArray = response.getJSONArray("result")
                val events2: MutableList<SettledEvent> = ArrayList()
                val length: Int = events.length()
                for (i in 0 until length) {
                    events2.add(SettledEvent(events.getJSONObject(i)))
                }
                fragment.showEvents(true, events2)
            }
        } catch (e: JSONException) {
            // After a parse error the cursor below is still read, so the paging state moves on
            // even though no events were added.
            logException(e, "SettledTolls jsonError", true)
        }

        val cursor: String? = AppExtensions.JSONStringWithDefault(response, "_cursor", null)
        fragment.hasMore = cursor != null && cursor != "null" && cursor != ""
        // When no cursor comes back, the loading row is removed and no further page will be
        // requested.
        if (fragment.adapter != null && !fragment.hasMore) fragment.adapter!!.clearLoadingItems()
        RequestManager.Instance.lastUrl = cursor
    }
}
