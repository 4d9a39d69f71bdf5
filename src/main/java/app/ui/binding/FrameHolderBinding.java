/*
 * Pairs a root FrameLayout with a nested TitleSubtitleBinding, through which the inner views are
 * reached.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root frame wrapping a nested TitleSubtitleBinding; getRoot() returns the outer frame.
 */
public final class FrameHolderBinding implements ViewBinding {
    public final FrameLayout rootView;
    /**
     * Kept as the nested binding object itself, not as a view.
     */
    public final TitleSubtitleBinding titleSubtitleContainer;

    public FrameHolderBinding(FrameLayout rootView, TitleSubtitleBinding titleSubtitleContainer) {
        this.rootView = rootView;
        this.titleSubtitleContainer = titleSubtitleContainer;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
