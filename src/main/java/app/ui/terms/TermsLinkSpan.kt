/*
 * Clickable text span that opens TermsDialog with the context and lifecycle it was built with,
 * drawn underlined in the primary color.
 */
package app.ui.terms

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.terms.TermsDialog
import com.miroza.ptandroid.R

class TermsLinkSpan(
    private val context: Context,
    private val lifecycle: Lifecycle
) : ClickableSpan() {

  override fun onClick(widget: View) {
    val termsLifecycle = lifecycle
    TermsDialog(context = context)
        .showTerms(termsLifecycle)
  }

  override fun updateDrawState(ds: TextPaint) {
    super.updateDrawState(ds)
    val context = this.context
    val colorId = R.color.colorPrimary
    // Overrides the link color applied by the base call.
    ds.color = ContextCompat.getColor(context, colorId)
    ds.isUnderlineText = true
  }

}
