/*
 * A function object that, when invoked, passes the header's info-bubble link and title to the
 * consumer; the view argument is ignored.
 */
package app.dashboard

import android.view.View
import com.miroza.data.model.user.DashboardExtras

internal class InfoBubbleLinkHandler(
    private val header: DashboardExtras.Header,
    private val dashboard: ValueConsumer) :
    (View) -> Unit {

    override operator fun invoke(view: View) {
        // StringBuilder turns a null link into the text "null" rather than passing null on.
        val infoUrl = StringBuilder().append(
            header.infoBubbleLink).toString()

        dashboard.accept(infoUrl, header.title)
    }
}
