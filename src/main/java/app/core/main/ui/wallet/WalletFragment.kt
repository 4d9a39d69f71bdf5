/*
 * Shows the balance as a text line above a CreditCardsFragment child, and keeps that text in step
 * with UserSession's balance LiveData for as long as the view lives. The cards container takes the
 * id of an already restored child, so that child reattaches, and a new child is added only when
 * none exists. On resume the DashboardTabHost activity is told the wallet is shown.
 */
package app.core.main.ui.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.core.main.util.CurrencyUtil
import app.creditcards.CreditCardsFragment
import app.notification.UserSession
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.dashboard.DashboardTabHost

/** The wallet tab: the balance above the payment cards. */
class WalletFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val balance = TextView(context).apply { id = View.generateViewId() }
        val cards = FrameLayout(context).apply { id = childFragmentManager.findFragmentByTag(CARDS_TAG)?.id ?: View.generateViewId() }
        // For example, 12.5 shows the balance label followed by "$12.50".
        val showBalance = { amount: Float -> balance.text = "${getString(R.string.balance_label)} ${CurrencyUtil.doubleToDollar(amount.toDouble())}" }
        showBalance(UserSession.Instance.userBalance)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed; null values
        // are ignored, so the last shown balance stays.
        UserSession.Instance.balanceLiveData.observe(viewLifecycleOwner, Observer { if (it != null) showBalance(it) })
        if (childFragmentManager.findFragmentByTag(CARDS_TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(cards.id, CreditCardsFragment().apply { arguments = CreditCardsFragment.onboardingArgs(false) }, CARDS_TAG)
                .commit()
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(balance)
            addView(cards)
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? DashboardTabHost)?.onWalletShown()
    }

    private companion object {
        const val CARDS_TAG = "WALLET_CARDS_TAG"
    }
}
