package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;

import com.miroza.ptandroid.ui.view.settings.SettingsItemWithSwitchView;

/**
 * Stores every argument. The four switch items keep their argument order, and the two panels are
 * nested bindings.
 */
public final class SettingsSwitchesBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final SettingsItemWithSwitchView firstSwitchItem;
    public final SettingsItemWithSwitchView secondSwitchItem;
    public final DualFrameBinding headerPanel;
    public final ToolbarBinding footerPanel;
    public final SettingsItemWithSwitchView thirdSwitchItem;
    public final SettingsItemWithSwitchView fourthSwitchItem;

    public SettingsSwitchesBinding(
            ScrollView root,
            SettingsItemWithSwitchView firstSwitchItem,
            SettingsItemWithSwitchView secondSwitchItem,
            SettingsItemWithSwitchView thirdSwitchItem,
            SettingsItemWithSwitchView fourthSwitchItem,
            DualFrameBinding headerPanel,
            ToolbarBinding footerPanel) {
        this.root = root;
        this.firstSwitchItem = firstSwitchItem;
        this.secondSwitchItem = secondSwitchItem;
        this.thirdSwitchItem = thirdSwitchItem;
        this.fourthSwitchItem = fourthSwitchItem;
        this.headerPanel = headerPanel;
        this.footerPanel = footerPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
