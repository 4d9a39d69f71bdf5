package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Screen with a header DualFrameBinding, a RecyclerView list and a toolbar; getRoot() returns the root
 * ConstraintLayout.
 */
public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DualFrameBinding headerBox;
    public final RecyclerView ledgerView;
    public final TextView tv1;
    public final ToolbarBinding toolbarContent;

    public RecyclerBinding(ConstraintLayout rootView, TextView tv1, View spaceStrip,
            DualFrameBinding headerBox, RecyclerView ledgerView, ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.tv1 = tv1;
        this.headerBox = headerBox;
        this.ledgerView = ledgerView;
        this.toolbarContent = toolbarContent;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
