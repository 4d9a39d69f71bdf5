package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import q.j0.a;

/**
 * Root frame wrapping a nested TitleSubtitleBinding; a() returns the outer frame.
 */
public final class FrameHolderBinding implements a {
    public final FrameLayout rootView;
    public final TitleSubtitleBinding titleSubtitleContainer;

    public FrameHolderBinding(FrameLayout rootView, TitleSubtitleBinding titleSubtitleContainer) {
        this.rootView = rootView;
        this.titleSubtitleContainer = titleSubtitleContainer;
    }

    @Override
    public View a() {
        return this.rootView;
    }
}
