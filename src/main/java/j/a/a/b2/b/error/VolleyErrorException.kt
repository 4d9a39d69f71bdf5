package j.a.a.b2.b.error

import com.android.volley.VolleyError

/** Exception that carries the Volley error (see [volleyError]). */
class VolleyErrorException(val volleyError: VolleyError) : RuntimeException()
