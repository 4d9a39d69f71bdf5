/*
 * Handles a successful load-more page for the other tolls list. Each object in the result array
 * becomes an OtherEvent that is passed to displayEvents, and the response cursor is stored on
 * RequestManager.lastError to record whether another page exists.
 */
package app.paidevent.details

import app.util.AppExtensions
import app.notification.RequestManager
import app.util.AppExtensions.logException
import com.android.volley.Response
import com.miroza.ptandroid.models.OtherEvent
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

class OtherTollsResponseListener<T>(private val fragment:OtherTollsFragment) : Response.Listener<JSONObject> {
 override fun onResponse(response:JSONObject) {
  fragment.loading = false
  fragment.adapter?.loadMoreRequested = false
  try {
   // Without a result key nothing is displayed. A malformed entry ends parsing of the whole page
   // and is only logged, but the cursor below is still read.
   if (response.has("result")) {
    val tollsArray = response.getJSONArray("result")
    val tolls = java.util.ArrayList<OtherEvent>()
    val length = tollsArray.length()
    var i = 0
    while (i < length) {
     val challenge = tollsArray.getJSONObject(i)
     val toll = OtherEvent(challenge)
     tolls.add(toll)
     i++
    }
    fragment.displayEvents(true, tolls)
   }
  } catch (e:JSONException) {
   logException(e, "OtherTolls jsonError tolls: ", true)
  }
  val requestManager = RequestManager.Instance
  requestManager.lastError = AppExtensions.JSONStringWithDefault(response, "_cursor", null)
  // A cursor that is null, the text "null" or empty means no further pages, so hasSavedTag becomes
  // false and the loading rows are removed.
  fragment.hasSavedTag = (!(requestManager.lastError == null || requestManager.lastError == "null" || requestManager.lastError == ""))
  if (fragment.adapter != null) {
   if (!fragment.hasSavedTag) {
    fragment.adapter?.clearLoadingItems()
   }
  }
 }
}
