package app.core.android.util

import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError

/** True when the request failed for want of a connection rather than by the server's answer. */
fun VolleyError.isNetworkFailure(): Boolean =
    this is NoConnectionError || this is NetworkError || this is TimeoutError
