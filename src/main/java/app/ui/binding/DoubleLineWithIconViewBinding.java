/*
 * Binds the icon and two text lines merged into a parent view, and throws NullPointerException
 * through RouteItemBinding.find as soon as one of the three ids is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of layout double_line_with_icon_view (a merge layout: the root is the parent it was inflated into). */
public final class DoubleLineWithIconViewBinding implements ViewBinding {
    public final View rootView;
    public final ImageView itemImage;
    public final TextView firstLine;
    public final TextView secondLine;

    /**
     * No cast is applied to rootView, so any parent may be passed, while the three children are
     * cast to their field types through find's generic return.
     */
    private DoubleLineWithIconViewBinding(View rootView) {
        this.rootView = rootView;
        itemImage = RouteItemBinding.find(rootView, R.id.itemImage);
        firstLine = RouteItemBinding.find(rootView, R.id.firstLine);
        secondLine = RouteItemBinding.find(rootView, R.id.secondLine);
    }

    public static DoubleLineWithIconViewBinding bind(View view) {
        return new DoubleLineWithIconViewBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
