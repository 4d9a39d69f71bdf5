package app.callbacks

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.SettingsScreen
import j.i.c.x.n

/**
 * Hides the loading indicator before passing the error to n.s3.
 */
class SettingsErrorListener (val screen: SettingsScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        screen.hideLoading()
        n.s3(screen, error)
    }
}
