/*
 * A back callback that, while enabled, takes back presses and does nothing with them.
 */
package app.adapter

import androidx.activity.OnBackPressedCallback

internal class NoOpBackCallback(enabled: Boolean) :
    OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {}
}
