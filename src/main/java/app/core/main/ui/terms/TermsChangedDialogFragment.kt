/*
 * Creates a TermsChangedDialog whose arguments hold the terms title, an empty message and the tag
 * TermsAndConditionChangedDialog. That tag is the same string TermsDialogViewModel passes on
 * acceptance. The version is put under VERSION_ARG_KEY in the bundle that createDialogArguments
 * returns.
 */
package app.core.main.ui.terms

import app.dialog.BaseDialogFragment
import app.ui.terms.TermsChangedDialog
import com.miroza.ptandroid.R
import resources.StringResolver

/** Builds the changed-terms dialog for one terms version. */
object TermsChangedDialogFragment {
    fun newInstance(strings: StringResolver, version: String): TermsChangedDialog {
        val dialog = TermsChangedDialog()
        BaseDialogFragment.createDialogArguments(
            dialog, strings.getString(R.string.terms_and_conditions), "", "TermsAndConditionChangedDialog", false
        ).putString("VERSION_ARG_KEY", version)
        return dialog
    }
}
