/*
 * Shows the credit cards fragment in non-onboarding mode inside a custom-titled window. The
 * fragment can set the title through onSelected, and calling refresh ends the activity with
 * RESULT_OK.
 */
package com.miroza.ptandroid.ui.user.account.payment

import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.creditcards.CreditCardsFragment
import app.creditcards.Refreshable
import com.miroza.ptandroid.R

class CreditCardActivity: AppCompatActivity(), Refreshable{
    /**
     * Assigned at the end of onCreate, so an onSelected call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenTitleView: TextView

    override fun refresh() {
        this.setResult(RESULT_OK)
        finish()
    }

    override fun onSelected(screenTitle: String) {
        screenTitleView.text = screenTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_credit_card)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.popup_header)
        // Runs only on first creation. After recreation the FragmentManager restores the fragment,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null)
        {
            with(supportFragmentManager.beginTransaction())
            {
                add(R.id.credit_card_fragment_container,CreditCardsFragment().apply {
                    arguments = CreditCardsFragment.onboardingArgs(false)
                })
                commit()
            }
        }
        findViewById<View>(R.id.buttonClose).setOnClickListener {
            onBackPressed()
        }
        screenTitleView = findViewById(R.id.custom_title)
    }
}
