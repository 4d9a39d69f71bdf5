/*
 * Binds a settings row that holds two lines of text and a switch. bind wraps a view that already
 * contains the inflated layout, and the constructor looks up the three children once, so callers
 * reach them as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of layout settings_item_with_switch_view (a merge layout: the root is the parent it was inflated into). */
public final class SettingsItemWithSwitchBinding implements ViewBinding {
    public final View rootView;
    public final TextView firstLine;
    public final TextView secondLine;
    public final SwitchCompat switchView;

    private SettingsItemWithSwitchBinding(View rootView) {
        this.rootView = rootView;
        // Each lookup goes through RouteItemBinding.find, so the result for a missing id is
        // whatever that helper returns.
        firstLine = RouteItemBinding.find(rootView, R.id.firstLine);
        secondLine = RouteItemBinding.find(rootView, R.id.secondLine);
        switchView = RouteItemBinding.find(rootView, R.id.switchView);
    }

    public static SettingsItemWithSwitchBinding bind(View view) {
        return new SettingsItemWithSwitchBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
