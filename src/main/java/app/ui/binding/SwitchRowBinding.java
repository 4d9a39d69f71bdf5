package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import q.j0.a;

public final class SwitchRowBinding implements a {
    public final View rootView;
    public final SwitchCompat cbShowStrip;
    public final TextView tvSubtitle;
    public final TextView tvTitle;

    /**
     * Subtitle comes before title here, and both are TextViews, so swapping them still compiles.
     */
    public SwitchRowBinding(View rootView, TextView tvSubtitle, TextView tvTitle,
            SwitchCompat cbShowStrip) {
        this.rootView = rootView;
        this.cbShowStrip = cbShowStrip;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
