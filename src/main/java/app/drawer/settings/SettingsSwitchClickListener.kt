/*
 * Click handler for a settings row. It flips the row's switch, then runs the row's optional click
 * callback, so the callback sees the new state.
 */
package app.drawer.settings

import android.view.View
import com.miroza.ptandroid.ui.view.settings.SettingsItemWithSwitchView

internal class SettingsSwitchClickListener(
    private val settingsItem: SettingsItemWithSwitchView) :
    View.OnClickListener {

    override fun onClick(view: View) {
        settingsItem.setChecked(!settingsItem.isSwitchChecked())
        settingsItem.onViewClicked?.invoke()
    }
}
