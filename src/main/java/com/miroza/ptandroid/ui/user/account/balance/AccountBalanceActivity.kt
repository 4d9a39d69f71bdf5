/*
 * Hosts the account balance flow in one container. AccountBalanceFragment is shown first; a
 * reported payment state change pushes CreditCardsFragment onto the back stack, and refresh pops
 * it again. Both fragments get the onboarding flag read from the launching intent, and the custom
 * title shows whatever text onSelected receives.
 */
package com.miroza.ptandroid.ui.user.account.balance

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.commitNow
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import app.account.balance.AccountBalanceFragment
import app.account.balance.PaymentStateListener
import app.creditcards.CreditCardsFragment
import app.creditcards.Refreshable

@Suppress("DEPRECATION")
class AccountBalanceActivity : BaseActivity(), PaymentStateListener, Refreshable {

    private val onboardingFlag by lazy {
    // Falls back to false when there are no extras, no key, or a value that is not a Boolean.
    intent?.extras?.get("ONBOARDING_KEY") as? Boolean ?: false
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_account_balance)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_bar)

        // Add back button functionality
        findViewById<View>(R.id.back_button).setOnClickListener {
            onBackPressed()
        }

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores its own fragments.
        if (savedInstanceState == null) {
            supportFragmentManager.commitNow(allowStateLoss = true) {
                replace(R.id.container, AccountBalanceFragment.newInstance(onboardingFlag))
            }
        }

        screenTitleView = findViewById(R.id.custom_title)
    }

    override fun refresh() {
        // POP_BACK_STACK_INCLUSIVE also removes the named entry itself, which brings back the
        // balance fragment.
        supportFragmentManager.popBackStack("CREDIT_CARDS_FRAGMENT_TAG",
            FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    override fun onSelected(screenTitle: String) {
        screenTitleView.text = screenTitle
    }

    override fun onStateChanged(isOnboarding: Boolean) {
        supportFragmentManager.commit(allowStateLoss = true) {
            // Its arguments come from the activity's onboardingFlag.
            val newFragment = CreditCardsFragment().apply {
                arguments = CreditCardsFragment.onboardingArgs(
                    onboardingFlag
                )
            }
            replace(R.id.container, newFragment)
            // This name is what refresh pops.
            addToBackStack("CREDIT_CARDS_FRAGMENT_TAG")
        }
    }

    private lateinit var screenTitleView: TextView
}
