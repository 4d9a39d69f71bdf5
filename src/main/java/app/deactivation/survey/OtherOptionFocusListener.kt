/*
 * Ticks the fragment's other option whenever the text field gains focus. Losing focus changes
 * nothing.
 */
package app.deactivation.survey

import android.view.View

internal class OtherOptionFocusListener(private val holder: DeactivationSurveyFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            holder.otherOption.isChecked = true
        }
    }
}
