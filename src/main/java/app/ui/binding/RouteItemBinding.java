/*
 * Binds one trip planner route card and supplies find, the checked lookup that
 * CardViewFavouriteItemBinding, DoubleLineWithIconViewBinding and GasStationFilterDialogBinding
 * also use. Every view here is required, so a route card missing any of its fourteen ids fails at
 * bind time instead of later.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of layout route_item (one route card of the trip planner). */
public final class RouteItemBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView route, timeDistanceDetails, totalPrice, tollAmount, vehicleDropdown, startPointText,
            endPointText, tripDetailsViewFlipper1Vehicle, totalTolls, totalTollsCost, grandTotalCost, tripDetailsTextButton;
    public final ViewFlipper viewFlipper;
    public final RecyclerView recyclerView;

    /**
     * Lookups run in field order, so with both totalTolls and recyclerView absent the exception
     * names totalTolls.
     */
    private RouteItemBinding(LinearLayout rootView) {
        this.rootView = rootView;
        route = find(rootView, R.id.route);
        timeDistanceDetails = find(rootView, R.id.timeDistanceDetails);
        totalPrice = find(rootView, R.id.totalPrice);
        tollAmount = find(rootView, R.id.tollAmount);
        vehicleDropdown = find(rootView, R.id.vehicleDropdown);
        startPointText = find(rootView, R.id.startPointText);
        endPointText = find(rootView, R.id.endPointText);
        tripDetailsViewFlipper1Vehicle = find(rootView, R.id.tripDetailsViewFlipper1Vehicle);
        totalTolls = find(rootView, R.id.totalTolls);
        totalTollsCost = find(rootView, R.id.totalTollsCost);
        grandTotalCost = find(rootView, R.id.grandTotalCost);
        tripDetailsTextButton = find(rootView, R.id.tripDetailsTextButton);
        viewFlipper = find(rootView, R.id.viewFlipper);
        recyclerView = find(rootView, R.id.recyclerView);
    }

    /** Throws NullPointerException naming the first missing view. */
    public static <V extends View> V find(View root, int id) {
        // The return type is inferred from the caller's field, so the cast happens at the call
        // site: a view of the wrong class passes here and throws ClassCastException on assignment.
        V view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the id into its package:type/name string for the message; an
            // id unknown to the resources makes it throw Resources.NotFoundException instead.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    /**
     * The cast requires the card's root to be a LinearLayout.
     */
    public static RouteItemBinding bind(View view) {
        return new RouteItemBinding((LinearLayout) view);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
