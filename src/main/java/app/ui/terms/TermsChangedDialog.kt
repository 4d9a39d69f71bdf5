/*
 * Dialog fragment that tells the user the terms changed and records acceptance of the version
 * passed in its arguments. The customiser builds the body text with a tappable terms link and
 * keeps the inflated view, which onCreateView returns. onResume wires the positive button to the
 * view model, whose results are observed in onViewCreated through a TermsStateObserver given this
 * dialog as its TermsView.
 */
package app.ui.terms

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import app.dialog.BaseDialogFragment
import app.dialog.DialogCustomizer
import app.util.AppExtensions.setVisible
import app.map.error.ErrorCause
import app.request.ApiRequests
import app.terms.TermsAndConditionsViewModel
import app.terms.TermsStateObserver
import app.terms.TermsView
import com.miroza.ptandroid.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TermsChangedDialog : BaseDialogFragment(), TermsView {

  private val viewModel: TermsAndConditionsViewModel by lazy(LazyThreadSafetyMode.NONE) {
    getViewModel(TermsAndConditionsViewModel::class)
  }

  /**
   * Read on the first button click; throws IllegalArgumentException with the key as message when
   * the argument is absent or not a String.
   */
  private val versionArg: String by lazy {
    requireNotNull(arguments?.get("VERSION_ARG_KEY") as? String) { "VERSION_ARG_KEY" }
  }

  private var dialogView: View? = null
  private lateinit var volleyHelper: ApiRequests

  override fun createCustomizer(): DialogCustomizer {
    val lifecycle = lifecycle
    return TermsDialogBuilder(lifecycle)
  }

  inner class TermsDialogBuilder(
      val lifecycle: Lifecycle
  ) : DialogCustomizer() {
    override fun customise(
        builder: AlertDialog.Builder,
        listener: DialogInterface.OnClickListener,
        layoutInflater: LayoutInflater,
        extras: String?
    ): AlertDialog.Builder {

      val action = R.string.action
      // A null listener here, with the real handler set in onResume, means a tap does not close
      // the AlertDialog by itself; onTermsAccepted dismisses it.
      builder.setPositiveButton(action, null)

      // Inflate the dialog view.
      val layout = R.layout.dialog_terms
      @SuppressLint("InflateParams")
      val contentView = layoutInflater.inflate(layout, null)

      // Set up the view and initiate the link click listener.
      val textId = R.id.changed_message_textview
      val clickableLabel = contentView.findViewById<TextView>(textId)

      // Kept so onCreateView can return it; cleared again in onDestroyView.
      dialogView = contentView
      val context = layoutInflater.context
      val clickableLink = context.getString(R.string.terms_and_conditions_clickable_label)
      val bodyTxt = context.getString(R.string.terms_and_conditions_changed_message, clickableLink)
      val lifecycleOwner = lifecycle
      val clickableSpan: ClickableSpan = TermsLinkSpan(context, lifecycleOwner)
      val spannableString = SpannableString(bodyTxt)
      // The span runs from the first occurrence of the label to the end of its last occurrence,
      // e.g. body "Read our Terms now" with label "Terms" gives start 9, end 14; if the label is
      // absent, start is -1 and setSpan throws.
      val start = bodyTxt.indexOf(clickableLink)
      val end = bodyTxt.lastIndexOf(clickableLink) + clickableLink.length
      spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      spannableString.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      clickableLabel.text = spannableString
      // Without LinkMovementMethod the ClickableSpan would not receive taps.
      clickableLabel.movementMethod = LinkMovementMethod.getInstance()
      builder.setView(dialogView)

      return builder
    }
  }

  /**
   * Blocks repeat submits while a request runs by disabling the positive button and swapping the
   * message for the progress bar; views not found are skipped.
   */
  private fun setBusy(busy: Boolean) {
    val button = getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE)
    button.isEnabled = !busy

    val progressId = R.id.progressBar
    val progressBar = getAlertDialog().findViewById<View?>(progressId)
    progressBar?.setVisible(busy)

    val explainerId = R.id.changed_message_textview
    val messageView = getAlertDialog().findViewById<View?>(explainerId)
    messageView?.setVisible(!busy)
  }

  override fun showLoading() {
    setBusy(true)
  }

  override fun hideLoading() {
    setBusy(false)
  }

  override fun onSelected(cause: ErrorCause) {
    Toast.makeText(requireContext(), cause.message, Toast.LENGTH_LONG).show()
  }

  override fun onTermsAccepted() {
    dismiss()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    volleyHelper = ApiRequests()
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? = dialogView

  override fun onDestroyView() {
    super.onDestroyView()
    dialogView = null
    // Uses the same tag string that onResume passes with the accept call.
    volleyHelper.cancelRequests("TermsAndConditionChangedDialog")
  }

  override fun onResume() {
    super.onResume()
    // Set here because AlertDialog buttons exist only once the dialog is shown.
    getAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
      viewModel.acceptTermsAndConditions(versionArg, "TermsAndConditionChangedDialog")
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Bound to the view lifecycle, so results stop arriving once the view is destroyed.
    viewModel.resultLiveData.observe(viewLifecycleOwner, TermsStateObserver(this))
  }

}
