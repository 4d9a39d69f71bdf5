package app.net.http

import com.android.volley.Response
import org.json.JSONObject

/** Answers of the app's API calls. */
object ApiCall {
    /** A response listener that takes the parsed JSON body. */
    interface ApiResponseListener : Response.Listener<JSONObject>
}
