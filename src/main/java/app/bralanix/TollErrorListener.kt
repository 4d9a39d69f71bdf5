/*
 * Adapts Volley error callbacks to the estimation error handler, wrapping each VolleyError in a
 * VolleyErrorException.
 */
package app.bralanix

import app.bralanix.TripPlannerViewModel.EstimationException
import com.android.volley.Response
import com.android.volley.VolleyError

class TollErrorListener(
        private val errorHandler: (EstimationException) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // A null message becomes an empty string; the original error is passed along too.
        errorHandler(EstimationException.VolleyErrorException(error.message.orEmpty(), error));
    }
}
