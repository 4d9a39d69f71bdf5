package app.support

import android.content.Context
import zendesk.support.guide.HelpCenterActivity

/**
 * Opens the Zendesk support screens from the given context (here the stand-in in stubs/src, which
 * needs no set-up before its screens open).
 */
class SupportLauncher(private val context: Context) {

    fun initZendesk() = Unit

    fun launchRequestActivity(contactUsVisible: Boolean) {
        context.startActivity(HelpCenterActivity.builder().withContactUsButtonVisible(contactUsVisible).intent(context))
    }
}
