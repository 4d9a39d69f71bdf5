package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import q.j0.a;

/**
 * Screen with a header DualFrameBinding, a RecyclerView list and a toolbar; a() returns the root
 * ConstraintLayout.
 */
public final class RecyclerBinding implements a {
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
    public View a() {
        return this.rootView;
    }
}
