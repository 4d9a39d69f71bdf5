/*
 * Shows the account deactivation intro, records an analytics event for it, and routes its two
 * buttons. Continue pushes the survey fragment onto the parent's back stack, and cancel closes the
 * hosting activity.
 */
package com.miroza.ptandroid.ui.user.account.deactivation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.deactivation.survey.DeactivationSurveyFragment
import app.account.deactivation2.DeactivateIntroAnalytics
import com.miroza.ptandroid.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AccountDeactivationIntroFragment : Fragment(R.layout.fragment_deactivation_intro), View.OnClickListener {

    /**
     * Resolved through Koin on first use. NONE skips locking because fragment callbacks run on the
     * main thread.
     */
    private val viewModel: DeactivateIntroAnalytics by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(DeactivateIntroAnalytics::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = viewModel

        // A null bundle means a fresh creation, so rotation or process restore does not track the
        // intro a second time.
        if (savedInstanceState == null) {
            viewModel.trackDeactivateIntro()
        }

        view.findViewById<View>(R.id.deactivate_continue).setOnClickListener(this)
        view.findViewById<View>(R.id.deactivate_cancel).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.deactivate_continue -> {
                // Using add keeps the intro under the survey, and addToBackStack lets Back pop the
                // survey and return to it.
                parentFragmentManager.beginTransaction().apply {
                    add(R.id.credit_card_fragment_container, DeactivationSurveyFragment())
                    addToBackStack(null)
                }.commit()
            }
            R.id.deactivate_cancel -> requireActivity().finish()
        }
    }
}
