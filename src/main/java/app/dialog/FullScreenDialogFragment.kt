/*
 * Base for dialogs that fill the screen. It uses a plain Dialog with no title, and each time it
 * resumes it sets the window to match the parent, with a grey background and a custom animation.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import com.miroza.ptandroid.R

abstract class FullScreenDialogFragment : DialogFragment() {

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A theme of 0 keeps the default theme for this style.
        setStyle(STYLE_NO_TITLE,0)
    }

    @CallSuper
    override fun onResume() {
        super.onResume()

        // Runs after the dialog and its window exist. It is skipped when either one is null.
        dialog?.window?.let { window ->
            window.attributes
                .windowAnimations = R.style.DialogAnimation
            window
                .setBackgroundDrawableResource(R.color.greyBackground)
            window
                .setLayout(MATCH_PARENT, MATCH_PARENT)
        }
    }

    @CallSuper
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext())
    }
}
