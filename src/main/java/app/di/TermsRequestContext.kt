package app.di

import com.miroza.ptandroid.PinVerificationScreen
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.ui.dashboard.DashboardScreen
import com.miroza.ptandroid.ui.onboarding.AccountSetupStepsActivity

/**
 * Groups the activity, origin tag and optional extra for one terms request.
 * The extra is the deeplink the next screen passes on.
 */
class TermsRequestContext(
    val activity: BaseActivity,
    val originTag: String,
    val extra: String?
) {
    fun startAccountSetup(signUpOverlayUrl: String?) =
        activity.startActivity(AccountSetupStepsActivity.createIntent(activity, originTag, extra, signUpOverlayUrl))

    fun startDashboard() = activity.startActivity(DashboardScreen.newIntent(activity, originTag, extra))

    fun startVerification(infoMessage: String?, showPromoCode: Boolean) {
        val intent = PinVerificationScreen.createIntent(showPromoCode, activity)
        intent.putExtra("infoMessage", infoMessage)
        extra?.let { intent.putExtra("deeplink", it) }
        activity.startActivity(intent)
    }
}
