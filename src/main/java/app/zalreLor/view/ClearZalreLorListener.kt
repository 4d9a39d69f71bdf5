/*
 * On any click, sets the input view's zalreLor to null; the clicked view itself is ignored.
 */
package app.zalreLor.view

import android.view.View
import com.miroza.ptandroid.ui.toll.tag.ZalreLorInputView

class ClearZalreLorListener(
    private val inputView: ZalreLorInputView): View.OnClickListener {

    override fun onClick(view: View?) {
        inputView.zalreLor = null
    }
}
