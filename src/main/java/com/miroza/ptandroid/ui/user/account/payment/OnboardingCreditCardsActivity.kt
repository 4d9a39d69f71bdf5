/*
 * Onboarding version of the credit cards screen, which creates its fragment with
 * onboardingArgs(true) and updates the custom title in onSelected. Instead of returning a result,
 * refresh moves on to the account balance screen with an onboarding flag.
 */
package com.miroza.ptandroid.ui.user.account.payment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import app.creditcards.CreditCardsFragment
import app.creditcards.Refreshable
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity

class OnboardingCreditCardsActivity: BaseActivity(), Refreshable {
    private lateinit var screenTitleView: TextView

    override fun refresh() {
        // Calling finish after startActivity removes this screen from the back stack, so Back from
        // the balance screen does not return here.
        with (Intent(this, AccountBalanceActivity::class.java)) {
            putExtra("ONBOARDING_KEY", true)
            startActivity(this)
            finish()
        }
    }

    override fun onSelected(screenTitle: String) {
        screenTitleView.text = screenTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_credit_card)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.popup_header)
        findViewById<View>(R.id.buttonClose).setOnClickListener {
            onBackPressed()
        }
        // Skipped on recreation because the FragmentManager restores the existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().apply {
                add(R.id.credit_card_fragment_container, CreditCardsFragment().apply {
                    arguments = CreditCardsFragment.onboardingArgs(true)
                })
                commit()
            }
        }
        // Set last, so onSelected must not run before onCreate finishes.
        screenTitleView = findViewById(R.id.custom_title)
    }
}
