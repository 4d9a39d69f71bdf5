package app.support

import android.content.Context
import zendesk.support.request.RequestActivity

/**
 * Opens the Zendesk support screens from the given context (here the stand-in in stubs/src, which
 * needs no set-up before its screens open).
 */
class SupportLauncher(private val context: Context) {

    fun initZendesk() = Unit

    /** Opens a new support request. What the flag chose (true from help, false when deactivated) the callers don't tell. */
    fun launchRequestActivity(@Suppress("UNUSED_PARAMETER") flag: Boolean) {
        context.startActivity(RequestActivity.builder().intent(context))
    }
}
