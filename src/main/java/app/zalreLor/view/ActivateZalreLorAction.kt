/*
 * A no-argument callback that asks the given activity to show its toll type dialog.
 */
package app.zalreLor.view

import com.miroza.ptandroid.ui.toll.tag.ActivateZalreLorActivity

class ActivateZalreLorAction(private val activity: ActivateZalreLorActivity): () -> Unit {
    override fun invoke() {
        activity.showTollTypeDialog()
    }
}
