package app.dashboard

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import j.i.c.x.n

internal class ApiErrorListener(
    private val screen: DashboardScreen) :
    Response.ErrorListener {

    override fun onErrorResponse(error: VolleyError?) {
        // Progress is hidden first; the error, possibly null, is then passed on with the screen.
        screen.hideProgressDialog()
        n.s3(screen, error)
    }
}
