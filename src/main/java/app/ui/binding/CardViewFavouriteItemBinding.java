/*
 * Binds the views of a favourite card that was merged into an existing parent. Each view is looked
 * up with RouteItemBinding.find, so binding fails at once if one is absent instead of leaving a
 * null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of layout card_view_favourite_item (a merge layout: the root is the parent it was inflated into). */
public final class CardViewFavouriteItemBinding implements ViewBinding {
    public final View rootView;
    public final LinearLayout titleView;
    public final ImageView iconView;
    public final TextView paymentMethod;
    public final TextView userLocationView;
    public final TextView actionButton;

    /**
     * Lookups run in field order, so the exception names the first missing id in that order; for
     * example, with iconView and actionButton both absent it names iconView.
     */
    private CardViewFavouriteItemBinding(View rootView) {
        this.rootView = rootView;
        titleView = RouteItemBinding.find(rootView, R.id.titleView);
        iconView = RouteItemBinding.find(rootView, R.id.iconView);
        paymentMethod = RouteItemBinding.find(rootView, R.id.paymentMethod);
        userLocationView = RouteItemBinding.find(rootView, R.id.userLocationView);
        actionButton = RouteItemBinding.find(rootView, R.id.actionButton);
    }

    public static CardViewFavouriteItemBinding bind(View view) {
        return new CardViewFavouriteItemBinding(view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
