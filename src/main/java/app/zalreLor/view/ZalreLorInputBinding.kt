/*
 * A property delegate, starting at null, that keeps a ZalreLorInputView in step with its selected
 * zalreLor on every assignment.
 */
package app.zalreLor.view

import android.view.View
import com.miroza.ptandroid.presentation.zalrelor.list.ZalreLor
import com.miroza.ptandroid.R
import com.miroza.ptandroid.ui.toll.tag.ZalreLorInputView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ZalreLorInputBinding(private val inputView: ZalreLorInputView) :
    ObservableProperty<ZalreLor?>(null) {

    override fun afterChange(property: KProperty<*>, oldValue: ZalreLor?, newValue: ZalreLor?) {
        // With null the field shows the hint string instead of a tag number.
        val tagNumber = newValue?.tagNumber ?: inputView.resources.getString(R.string.toll_tag_number_field_hint)
        inputView.viewBinding.zalreLorNumberField.text = tagNumber
        // The clear button is hidden while nothing is selected.
        inputView.viewBinding.clearZalreLor.visibility =
            if (newValue == null) View.GONE else View.VISIBLE
    }
}
