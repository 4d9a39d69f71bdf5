/*
 * Inflates an order information screen built on a ScrollView and exposes a button, three text
 * views and a nested DualFrameBinding, each also under a second field name. inflate looks the
 * children up by id and passes them by position, with null in several slots, and the constructor
 * only stores references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Scroll view binding with a nested DualFrameBinding; getRoot() returns the root ScrollView.
 */
public final class ScrollDetailsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final Button actionButton;
    public final DualFrameBinding dualBox;
    public final TextView text1;
    public final TextView text2;
    public final TextView text3;
    public final TextView zalreLorStateSelector;
    public final TextView scrollTagState;
    public final TextView zalreLorShippingPrice;
    public final Button scrollDetailsFourthRowIcon;
    public final DualFrameBinding progressBarInclude;

    public ScrollDetailsBinding(ScrollView rootView, Space bottomSpacer, Button actionButton,
            TextView textDetail, DualFrameBinding dualBox, View separator, TextView textCapital,
            TextView text1, TextView text2, TextView text3) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.dualBox = dualBox;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        // The second names alias the first: zalreLorStateSelector is text1, scrollTagState is
        // text2, zalreLorShippingPrice is text3, scrollDetailsFourthRowIcon is actionButton and
        // progressBarInclude is dualBox.
        this.zalreLorStateSelector = text1;
        this.scrollTagState = text2;
        this.zalreLorShippingPrice = text3;
        this.scrollDetailsFourthRowIcon = actionButton;
        this.progressBarInclude = dualBox;
    }

    /** Inflates res/layout/fragment_zalre_lor_order_information.xml (state, tag type and price of a tag order). */
    public static ScrollDetailsBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.fragment_zalre_lor_order_information, null, false);
        // Positions decide the mapping: the view with id scrollDetailsFourthRowIcon becomes
        // actionButton, and the three ids at the end fill text1, text2 and text3 in order, while
        // bottomSpacer, textDetail, separator and textCapital receive null.
        return new ScrollDetailsBinding((ScrollView) root, null, root.findViewById(com.miroza.ptandroid.R.id.scrollDetailsFourthRowIcon), null,
                new DualFrameBinding(root.findViewById(com.miroza.ptandroid.R.id.progressBarInclude), root.findViewById(com.miroza.ptandroid.R.id.progressFrame)),
                null, null, root.findViewById(com.miroza.ptandroid.R.id.zalreLorStateSelector),
                root.findViewById(com.miroza.ptandroid.R.id.scrollTagState), root.findViewById(com.miroza.ptandroid.R.id.zalreLorShippingPrice));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
