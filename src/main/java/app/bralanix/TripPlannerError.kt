package app.bralanix

import com.android.volley.VolleyError

/** What went wrong in a trip estimate, as TripPlannerState.Error carries it. */
sealed class TripPlannerError {
    data class ServerMessage(val message: String) : TripPlannerError()
    data class RequestFailed(val volleyError: VolleyError) : TripPlannerError()
    object Generic : TripPlannerError()
}
