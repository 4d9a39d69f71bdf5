package app.account.payment

import app.geofence.log.net.HeaderObjectRequest
import app.request.ApiRequests
import com.android.volley.Request

/** This request with the helper's retry policy and the tag that cancels it. */
fun HeaderObjectRequest.applyRetryPolicyAndTag(helper: ApiRequests, tag: String): Request<*> =
    helper.applyRetryPolicyAndTag(this, tag)
