/*
 * Takes a Volley response, checks it with RequestManager, and sends it either to the success
 * handler with the request's route id or to the error handler.
 */
package app.bralanix

import app.util.AppExtensions
import app.notification.RequestManager
import app.bralanix.TripPlannerViewModel.CalculationRequest
import app.bralanix.TripPlannerViewModel.EstimationException
import com.android.volley.Response
import org.json.JSONObject

class TollResponseListener<T>(
        private val viewModel: CalculationRequest,
        private val successHandler: (JSONObject, String) -> Unit,
        private val errorHandler: (EstimationException) -> Unit
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        // T must be JSONObject at runtime; any other type throws ClassCastException here.
        val r = response as JSONObject
        if (RequestManager.Instance.isSuccess(r))
            successHandler(r, viewModel.routeId)
        else
            errorHandler(EstimationException.UnknownException(AppExtensions.JSONStringWithDefault(r, "error", "We've encountered an error processing your request.")));
    }
}
