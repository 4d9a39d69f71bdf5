/*
 * Keeps a row's root view, a SwitchCompat and title and subtitle texts in public final fields;
 * getRoot() returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

public final class SwitchRowBinding implements ViewBinding {
    public final View rootView;
    public final SwitchCompat cbShowStrip;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * The switch is the last argument, after the subtitle and then the title.
     */
    public SwitchRowBinding(View rootView, TextView tvSubtitle, TextView tvTitle,
            SwitchCompat cbShowStrip) {
        this.rootView = rootView;
        this.cbShowStrip = cbShowStrip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
