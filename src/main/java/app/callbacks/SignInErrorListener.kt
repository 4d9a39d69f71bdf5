package app.callbacks

import com.android.volley.Response
import com.android.volley.VolleyError
import com.miroza.ptandroid.SignInScreen
import j.i.c.x.n

class SignInErrorListener(val screen: SignInScreen) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) {
        screen.hideLoading()
        // A null error falls back to a fixed message. A non-null error may still carry a null
        // message.
        n.t3(screen, if (error != null) error.message else "We have encountered an error.", null)
    }
}
