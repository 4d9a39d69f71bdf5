/*
 * Inflates a ScrollView layout holding three text views, finds each by id and keeps them under
 * title, subtitle and message field names for direct access.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a scroll view holding three text views; getRoot() always returns the ScrollView passed to
 * the constructor.
 */
public final class ScrollTextBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView messageView;

    public ScrollTextBinding(ScrollView rootView, TextView text1, TextView text2, TextView text3) {
        this.rootView = rootView;
        // text1, text2 and text3 become titleView, subtitleView and messageView, in that order.
        this.titleView = text1;
        this.subtitleView = text2;
        this.messageView = text3;
    }

    /** Inflates res/layout/scroll_text.xml. */
    public static ScrollTextBinding inflate(android.view.LayoutInflater inflater) {
        View root = inflater.inflate(com.miroza.ptandroid.R.layout.scroll_text, null, false);
        // The three ids are looked up in the same order as the constructor's text parameters; an
        // id that findViewById does not find leaves its field null.
        return new ScrollTextBinding((ScrollView) root, root.findViewById(com.miroza.ptandroid.R.id.titleView),
                root.findViewById(com.miroza.ptandroid.R.id.subtitleView), root.findViewById(com.miroza.ptandroid.R.id.messageView));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
