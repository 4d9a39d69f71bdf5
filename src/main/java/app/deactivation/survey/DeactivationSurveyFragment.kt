/*
 * Shows a deactivation survey whose reason checkboxes are built in code, passes each tick and the
 * free-text "other" reason to the survey view model, and sends the survey when continue is
 * pressed. Two view models then drive the flow through LiveData. A successful survey either opens
 * an offer screen or starts account deactivation. A successful deactivation shows a dialog. The
 * constant checkbox ids also serve as reason keys, so the boxes must exist before otherOption is
 * looked up.
 */
package app.deactivation.survey

import app.util.AppExtensions.requireBinding
import analytics.core.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import app.account.deactivation.DeactivatedAccountDialog
import app.account.deactivation2.AccountDeactivationSurveyViewModel
import app.account.deactivation2.AccountDeactivationViewModel
import app.account.deactivation2.DeactivateSurveyAnalytics
import app.account.deactivation2.DeactivationReason
import app.deactivation.dto.DeactivationSurvey as Survey
import app.dialog2.BaseFragment
import app.dialog2.ConfigurableBuilder
import app.pricematch.offer.PriceMatchOfferFragment
import com.miroza.ptandroid.R
import com.miroza.ptandroid.databinding.FragmentDeactivationSurveyBinding
import com.miroza.ptandroid.fragments.FragmentViewBindingHolderImpl
import app.dashboard.modules.Result as OperationState
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own click and checked-change listener, so one instance handles the continue
 * button and every option box. Binding access goes through the delegated holder filled in
 * onCreateView.
 */
class DeactivationSurveyFragment :
    BaseFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    ConfigurableBuilder<FragmentDeactivationSurveyBinding> by FragmentViewBindingHolderImpl() {

    /**
     * Internal so that OtherOptionTextWatcher in this package can push the typed text.
     */
    internal val surveyViewModel: AccountDeactivationSurveyViewModel by viewModel()

    private val deactivationViewModel: AccountDeactivationViewModel by viewModel()

    /**
     * Used here only for analytics: the screen view and survey completion.
     */
    private val overviewViewModel: DeactivateSurveyAnalytics by viewModel()

    // Reasons in random order, with "other" always last.
    private val shuffledOptions = DeactivationReason.values()
        .mapNotNull {
            // Reasons without a branch, OTHER among them, map to null and are dropped by
            // mapNotNull, so OTHER never joins the shuffle. The shuffle runs once, when the
            // fragment is constructed.
            when (it) {
                DeactivationReason.CHARGING_ISSUES -> OPTION_CHARGING_ISSUES to R.string.deactivate_issue_charge

                DeactivationReason.REGION_NOT_SUPPORTED -> OPTION_REGION_NOT_SUPPORTED to R.string.deactivate_ca_support

                DeactivationReason.RENTAL_CARS_NOT_SUPPORTED -> OPTION_RENTAL_CARS_NOT_SUPPORTED to R.string.deactivate_rental

                DeactivationReason.TECHNICAL_ISSUES -> OPTION_TECHNICAL_ISSUES to R.string.deactivate_technical_issues

                DeactivationReason.PRICING -> OPTION_PRICING to R.string.deactivate_pricing

                DeactivationReason.OLD_TOLL_VIOLATION -> OPTION_OLD_TOLL_VIOLATION to R.string.deactivate_old_violation

                else -> null
            }
        }
        .shuffled()
        .plus(
            OPTION_OTHER to R.string.other
        )

    /**
     * Maps the view id of the box back to its reason. An id with no branch is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            OPTION_CHARGING_ISSUES -> {
                surveyViewModel.setReasonSelected(DeactivationReason.CHARGING_ISSUES, isChecked)
            }

            OPTION_REGION_NOT_SUPPORTED -> {
                surveyViewModel.setReasonSelected(DeactivationReason.REGION_NOT_SUPPORTED, isChecked)
            }

            OPTION_RENTAL_CARS_NOT_SUPPORTED -> {
                surveyViewModel.setReasonSelected(DeactivationReason.RENTAL_CARS_NOT_SUPPORTED, isChecked)
            }

            OPTION_TECHNICAL_ISSUES -> {
                surveyViewModel.setReasonSelected(DeactivationReason.TECHNICAL_ISSUES, isChecked)
            }

            OPTION_PRICING -> {
                surveyViewModel.setReasonSelected(DeactivationReason.PRICING, isChecked)
            }

            OPTION_OLD_TOLL_VIOLATION -> {
                surveyViewModel.setReasonSelected(DeactivationReason.OLD_TOLL_VIOLATION, isChecked)
            }

            OPTION_OTHER -> {
                surveyViewModel.setReasonSelected(DeactivationReason.OTHER, isChecked)
                // Text typed before the box was ticked is pushed now, so it is not lost. Unticking
                // leaves the view model's text as it was.
                if (isChecked) {
                    val text = requireBinding().surveyOptionOtherInput.text?.toString()
                    surveyViewModel.onOtherTextChanged(text.orEmpty())
                }
            }
        }
    }

    /**
     * The view is nullable. A null view or any other id falls through and does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.continue_button -> {
                surveyViewModel.sendSurvey()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBindingHolder(FragmentDeactivationSurveyBinding.inflate(layoutInflater), this) {
            continueButton.setOnClickListener(this@DeactivationSurveyFragment)

            // Boxes are added in shuffledOptions order, so the screen order matches that list.
            for ((id, text) in shuffledOptions) {
                addCheckBox(id, text)
            }

            // This must run after the loop, because the box with this id exists only once
            // addCheckBox has added it.
            otherOption = root.findViewById(OPTION_OTHER)

            surveyOptionOtherInput.addTextChangedListener(OtherOptionTextWatcher(this@DeactivationSurveyFragment))

            // When the text field gains focus, this ticks the other box, which in turn calls
            // onCheckedChanged.
            surveyOptionOtherInput.onFocusChangeListener = OtherOptionFocusListener(this@DeactivationSurveyFragment)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A restored state means the screen was already tracked, so the event is sent only on
        // first creation.
        if (savedInstanceState == null) {
            overviewViewModel.trackDeactivateSurvey()
        }

        surveyViewModel.isSubmitEnabled.observe(
            viewLifecycleOwner,
            LiveDataObserverAdapter<Boolean> {
                requireBinding().continueButton.isEnabled = it
            }
        )

        // Handles the result of sendSurvey.
        surveyViewModel.resultLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserverAdapter<OperationState<Survey>> { result ->
                when (result) {
                    is OperationState.Empty -> showLoading()

                    is OperationState.Success -> {
                        val survey = result.data

                        overviewViewModel.analytics.track(AnalyticsEvent("deactivate_survey_completed"))

                        // An unclaimed trial offer is shown before the account gets deactivated.
                        if ("CA_ETC_TRIAL_2019" == survey.offer && !survey.offerClaimed) {
                            // The result is reset before navigating. Otherwise LiveData would hand
                            // the stored Success back when this view is recreated after back
                            // navigation, and the offer would open again.
                            surveyViewModel.setIdle()

                            parentFragmentManager.beginTransaction().apply {
                                replace(
                                    R.id.fragment_content,
                                    PriceMatchOfferFragment().apply {
                                        // bundleOf throws for a value type it cannot store, so
                                        // Survey must be a type a Bundle accepts.
                                        arguments = bundleOf("SURVEY_KEY" to survey)
                                    }
                                )

                                // Pressing back from the offer returns to this survey.
                                addToBackStack(null)

                                commit()
                            }
                        } else {
                            // Deactivation starts at once. Its result arrives through the observer
                            // below.
                            deactivationViewModel.deactivateAccount()
                        }
                    }

                    is OperationState.Failure -> onSelected(result.errorCause)

                    OperationState.Idle -> Unit
                }
            }
        )

        deactivationViewModel.resultLiveData.observe(
            viewLifecycleOwner,
            LiveDataObserverAdapter<OperationState<Unit>> {
                when (it) {
                    is OperationState.Empty -> showLoading()

                    is OperationState.Success -> {
                        // Reset first so that a redelivered Success does not show a second dialog.
                        deactivationViewModel.setIdle()

                        DeactivatedAccountDialog()
                            .apply {
                                // The user cannot close the dialog with back or by tapping outside
                                // it.
                                isCancelable = false
                            }
                            .show(parentFragmentManager, null)
                    }

                    is OperationState.Failure -> onSelected(it.errorCause)

                    OperationState.Idle -> Unit
                }
            }
        )
    }

    /**
     * Each box is inflated without a parent and attached to formLayout. It then gets the reason's
     * id, which onCheckedChanged switches on and the otherOption lookup relies on.
     */
    private fun addCheckBox(id: Int, @StringRes text: Int) {
        (
                layoutInflater.inflate(R.layout.item_deactivation_option, null) as CheckBox
                )
            .run {
                requireBinding().formLayout.addView(this)

                setId(id)

                setText(text)

                setOnCheckedChangeListener(this@DeactivationSurveyFragment)
            }
    }

    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var otherOption: CheckBox

    /**
     * These values are both view ids and reason keys, so each must be distinct.
     */
    companion object  {
        private const val OPTION_CHARGING_ISSUES = 10001
        private const val OPTION_PRICING = 10002
        private const val OPTION_REGION_NOT_SUPPORTED = 10003
        private const val OPTION_RENTAL_CARS_NOT_SUPPORTED = 10004
        private const val OPTION_TECHNICAL_ISSUES = 10005
        private const val OPTION_OLD_TOLL_VIOLATION = 10006
        private const val OPTION_OTHER = 10007
    }

}
