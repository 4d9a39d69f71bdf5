/*
 * Base fragment that switches between a progress view and a content view, shows errors in a single
 * dialog, and leaves the screen by popping the back stack or finishing its activity. onViewCreated
 * looks up both views by id. Until it has run, or when the layout lacks either id, the loading
 * toggles do nothing. An error first restores the content view and then opens the dialog.
 */
package app.dialog2

import app.util.AppExtensions.setVisible
import app.util.AppExtensions.containsFragment
import com.miroza.ptandroid.R
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.activity.LoadingCallback
import app.activity.SelectionCallback
import app.dialog.BaseDialogFragment
import app.map.error.ErrorCause
import app.ui.dialog.confirm.ConfirmDialog

abstract class BaseFragment : Fragment(), LoadingCallback, SelectionCallback {
    /** The extras of the intent the host activity was started with. */
    fun getIntentExtras(): android.os.Bundle? = activity?.intent?.extras

    /** The tag of this screen's requests. */
    val instanceId: String get() = instanceTag

    /** Shows the error as onSelected does. */
    fun showError(errorCause: ErrorCause) = onSelected(errorCause)


    var contentView: View? = null
    var progressView: View? = null

    /**
     * Taken from hashCode once, at construction, so it stays fixed for this instance.
     */
    val instanceTag: String = hashCode().toString()

    /**
     * Returns a nested Bundle stored under the key "arg". It is null when there are no arguments
     * or that key holds no Bundle.
     */
    val argsBundle: Bundle?
        get() = arguments?.getBundle("arg")

    fun closeScreen() {
        // The activity null check keeps requireActivity from throwing when detached. The finishing
        // and destroyed checks skip work on an activity that is already going away.
        if (activity != null && !requireActivity().isDestroyed && !requireActivity().isFinishing) {
            // With an empty back stack there is nothing to pop, so the whole activity is finished
            // instead.
            if (requireFragmentManager().backStackEntryCount <= 0) {
                requireActivity().finish()
            } else {
                requireFragmentManager().popBackStack()
            }
        }
    }

    open fun navigateBack() {
        // Must be called while attached, because requireFragmentManager throws before any check
        // runs.
        if (requireFragmentManager().backStackEntryCount == 0) {
            closeScreen()
        } else {
            requireFragmentManager().popBackStack()
        }
    }

    override fun showLoading() {
        progressView?.let {
            it.setVisible(true)
        }
        contentView?.let {
            it.setVisible(false)
        }
    }

    override fun hideLoading() {
        progressView?.let {
            it.setVisible(false)
        }
        contentView?.let {
            it.setVisible(true)
        }
    }

    override fun onSelected(errorCause: ErrorCause) {
        // Hides loading first, so the content view is visible behind the error dialog.
        hideLoading()
        val fragmentManager = parentFragmentManager
        // Only one error dialog is shown at a time
        if (!fragmentManager.containsFragment("DEFAULT_ERROR_DIALOG_TAG")) {
            // Passes the same tag that the check above looks for, together with the parent
            // fragment manager and this fragment's lifecycle.
            BaseDialogFragment.showDialog(
                getString(R.string.error),
                errorCause.message,
                false,
                "DEFAULT_ERROR_DIALOG_TAG",
                ConfirmDialog(),
                fragmentManager,
                lifecycle
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressView = view.findViewById(R.id.app_progress_view_id)
        contentView = view.findViewById(R.id.content_view)
    }
}
