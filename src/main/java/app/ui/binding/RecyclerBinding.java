/*
 * Inflates a list screen and exposes its parts: a header built as a DualFrameBinding, a
 * RecyclerView, a text view and a ToolbarBinding, each under two field names. inflate finds the
 * children by id, builds the two nested bindings from views it finds and passes everything to the
 * constructor by position.
 */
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
    /**
     * progressBarInclude, contentBinding, addTagButton and tollTagsView alias headerBox,
     * toolbarContent, tv1 and ledgerView, in that order.
     */
    public final DualFrameBinding progressBarInclude;
    public final ToolbarBinding contentBinding;
    public final TextView addTagButton;
    public final RecyclerView tollTagsView;

    public RecyclerBinding(ConstraintLayout rootView, TextView tv1, View spaceStrip,
            DualFrameBinding headerBox, RecyclerView ledgerView, ToolbarBinding toolbarContent) {
        this.rootView = rootView;
        this.tv1 = tv1;
        this.headerBox = headerBox;
        this.ledgerView = ledgerView;
        this.toolbarContent = toolbarContent;
        this.progressBarInclude = headerBox;
        this.contentBinding = toolbarContent;
        this.addTagButton = tv1;
        this.tollTagsView = ledgerView;
    }

    /** Inflates res/layout/activity_zalre_lor_list.xml (the toll tags list). */
    public static RecyclerBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.activity_zalre_lor_list, null, false);
        androidx.appcompat.widget.Toolbar toolbar = root.findViewById(com.miroza.ptandroid.R.id.toolbar);
        // Argument order matters: the addTagButton view fills tv1, null fills spaceStrip, the
        // DualFrameBinding fills headerBox and the tollTagsView view fills ledgerView; the
        // DualFrameBinding is built from the two views found by the ids progressBarInclude and
        // progressFrame.
        return new RecyclerBinding((ConstraintLayout) root, root.findViewById(com.miroza.ptandroid.R.id.addTagButton), null,
                new DualFrameBinding(root.findViewById(com.miroza.ptandroid.R.id.progressBarInclude), root.findViewById(com.miroza.ptandroid.R.id.progressFrame)),
                root.findViewById(com.miroza.ptandroid.R.id.tollTagsView), new ToolbarBinding(toolbar, toolbar));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
