/*
 * Binds the email notifications settings screen. inflate() inflates the layout, finds four switch
 * rows, wraps the progress views in a DualFrameBinding and the toolbar in a ToolbarBinding, then
 * passes everything to the constructor. The constructor stores each argument in its own field.
 * getRoot() returns the ScrollView root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.miroza.ptandroid.R;
import com.miroza.ptandroid.ui.view.settings.SettingsItemWithSwitchView;

public final class SettingsSwitchesBinding implements androidx.viewbinding.ViewBinding {

    public final ScrollView root;
    public final SettingsItemWithSwitchView firstSwitchItem;
    public final SettingsItemWithSwitchView secondSwitchItem;
    public final DualFrameBinding headerPanel;
    public final ToolbarBinding footerPanel;
    public final SettingsItemWithSwitchView thirdSwitchItem;
    public final SettingsItemWithSwitchView fourthSwitchItem;

    /**
     * The four SettingsItemWithSwitchView arguments share one type, so a wrong order is only
     * noticed at runtime. inflate() passes them first to fourth by id.
     */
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

    /** Inflates activity_email_notifications: the progress frame is the header panel, the toolbar the footer. */
    public static SettingsSwitchesBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller attaches the root, for example
        // through setContentView(getRoot()).
        View root = inflater.inflate(R.layout.activity_email_notifications, null, false);
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        // In DualFrameBinding the progress include goes first and the progress frame second. The
        // same Toolbar is used for both ToolbarBinding arguments.
        return new SettingsSwitchesBinding((ScrollView) root,
                root.findViewById(R.id.firstSwitchItem), root.findViewById(R.id.secondSwitchItem),
                root.findViewById(R.id.thirdSwitchItem), root.findViewById(R.id.fourthSwitchItem),
                new DualFrameBinding(root.findViewById(R.id.progressBarInclude), root.findViewById(R.id.progressFrame)),
                new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
