/*
 * Handles a successful Volley response by parsing it as a JSONObject into a UserCard. The card is
 * stored both as the fragment's brokenCard and in UserSession.Instance, and the result is marked
 * OK. The action button is then shown again, and a confirmation dialog appears whose OK button
 * closes the screen through DismissClickListener.
 */
package app.creditcards

import analytics.core.AnalyticsEvent
import app.util.AppExtensions.requireBinding
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions.setVisible
import app.notification.UserSession
import app.ui.binding.MainScreenBinding2
import com.android.volley.Response
import com.miroza.ptandroid.models.UserCard
import org.json.JSONObject as ApiResponse

class FixPaymentListener<T>(private val fragment: CreditCardsFragment) : Response.Listener<T> {

    override fun onResponse(response: T) {
        // The response must be a JSONObject; any other type makes this cast throw
        // ClassCastException before anything else happens.
        val methodResponse = response as ApiResponse
        fragment.cardsRepository.value.analytics.track(AnalyticsEvent.RequestResult("fixed_payment_method_success"))
        fragment.hideLoading()

        val card = UserCard(methodResponse)

        //update all current references
        fragment.brokenCard = card
        UserSession.Instance.updateCard(card)
        fragment.markResultOk()

        fragment.requireBinding<MainScreenBinding2>().actionButton.setVisible(true)

        createDialogBuilder(fragment).apply {
            setCustomTitle(dialogTitleView(fragment.activity, "Payment Cleared"))
            setView(dialogMessageView(fragment.activity, "Thank you for fixing your payment option"))
            setPositiveButton("OK", DismissClickListener(fragment))
        }.show()
    }
}
