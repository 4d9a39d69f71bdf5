/*
 * Binds the map screen's layout in one pass: inflate builds fragment_map without a parent, then
 * the constructor finds each direct view by id and wraps each included sub-layout in its own
 * holder class, so screens reach nested views as fields such as
 * tripPlannerTopHeader.startingAddressInput. Each nested holder is built from the view its include
 * id returns and searches only beneath it, so its inner ids are looked up within that include.
 * Every field is final and set once, and nothing is looked up again after construction.
 */
package com.miroza.ptandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.ParkingCardLayoutBinding;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.ui.dashboard.vehicle.drawer.DashboardVehiclesDrawerView;

/** fragment_map: the trip planner map screen with its header, cards, buttons and bottom sheets. */
public final class FragmentMapBinding implements ViewBinding {
   public final CoordinatorLayout root;
   public final LinearLayout mainContent;
   public final TripPlannerTopHeader tripPlannerTopHeader;
   public final TextView serverDevAbbr;
   public final ProgressBar tollsUpdatingProgress;
   public final TextView searchButton;
   public final TextView estimateButton;
   public final TextView changeMapModeButton;
   public final ImageView userLocationButton;
   public final View filtersButton;
   public final GasStationCardLayout gasStationCardLayout;
   public final ParkingCardLayoutBinding parkingCardLayout;
   public final FloatingActionButton filterButton;
   public final ExtendedFloatingActionButton regionRulesButton;
   public final ExtendedFloatingActionButton extendedFabSecondary;
   public final DashboardVehiclesDrawerView vehiclesDrawerView;
   public final RouteDetailsContainer routeDetailsContainer;

   /** The included trip_planner_top_header. The origin field is also read as priceInput, the destination as searchInput. */
   public static final class TripPlannerTopHeader {
      public final LinearLayout root;
      public final TextInputLayout startingAddressLayout;
      public final EditText startingAddressInput;
      public final TextInputLayout endingAddressLayout;
      public final EditText endingAddressInput;
      public final EditText priceInput;
      public final EditText searchInput;
      public final LinearLayout axlesContainer;
      public final TextView axlesLabel;
      public final ImageView tripLocationSwapButton;
      public final TextView directionsContainer;
      public final CheckBox showUnsupportedTollsCheckbox;
      public final ListView locationsListView;

      /**
       * Expects the include's root, a LinearLayout; if the include id finds nothing, null is
       * passed, the cast lets it through and the first findViewById call throws a
       * NullPointerException.
       */
      TripPlannerTopHeader(View root) {
         this.root = (LinearLayout) root;
         this.startingAddressLayout = root.findViewById(R.id.startingAddressLayout);
         this.startingAddressInput = root.findViewById(R.id.starting_address_input);
         this.endingAddressLayout = root.findViewById(R.id.endingAddressLayout);
         this.endingAddressInput = root.findViewById(R.id.ending_address_input);
         // priceInput is not a separate view but the same EditText object as startingAddressInput,
         // so text set through either field shows in the origin box; searchInput likewise is the
         // destination input.
         this.priceInput = startingAddressInput;
         this.searchInput = endingAddressInput;
         this.axlesContainer = root.findViewById(R.id.axles_container);
         this.axlesLabel = root.findViewById(R.id.axlesLabel);
         this.tripLocationSwapButton = root.findViewById(R.id.trip_location_swap_button);
         this.directionsContainer = root.findViewById(R.id.directions_container);
         this.showUnsupportedTollsCheckbox = root.findViewById(R.id.show_unsupported_tolls_checkbox);
         this.locationsListView = root.findViewById(R.id.locationsListView);
      }
   }

   /** The included route_details_container, the bottom sheet that holds the route details. */
   public static final class RouteDetailsContainer {
      public final LinearLayout root;
      public final TextView clearRoute;
      public final LinearLayout footer;

      /**
       * Searches only beneath the route details include, so clear_route and footer are the ones
       * inside that sheet.
       */
      RouteDetailsContainer(View root) {
         this.root = (LinearLayout) root;
         this.clearRoute = root.findViewById(R.id.clear_route);
         this.footer = root.findViewById(R.id.footer);
      }
   }

   /** The included gas_station_card_layout. */
   public static final class GasStationCardLayout {
      public final LinearLayout root;
      public final LinearLayout gasStationView;
      public final ImageView iconImage;
      public final TextView gasStationName;
      public final TextView gasStationAddress;
      public final TextView gasStationArrivalTimeAndDistance;
      public final TextView distanceText;
      public final Button actionButton;

      /**
       * Like the other holders, it looks up the card's views beneath the included card root only.
       */
      GasStationCardLayout(View root) {
         this.root = (LinearLayout) root;
         this.gasStationView = root.findViewById(R.id.gasStationView);
         this.iconImage = root.findViewById(R.id.iconImage);
         this.gasStationName = root.findViewById(R.id.gasStationName);
         this.gasStationAddress = root.findViewById(R.id.gasStationAddress);
         this.gasStationArrivalTimeAndDistance = root.findViewById(R.id.gasStationArrivalTimeAndDistance);
         this.distanceText = root.findViewById(R.id.distanceText);
         this.actionButton = root.findViewById(R.id.actionButton);
      }
   }

   private FragmentMapBinding(View root) {
      // The fragment_map root must be a CoordinatorLayout, or this cast throws a
      // ClassCastException.
      this.root = (CoordinatorLayout) root;
      this.mainContent = root.findViewById(R.id.mainContent);
      // The include is found by its id on the screen root and handed to its holder, which then
      // looks up the inner views beneath it.
      this.tripPlannerTopHeader = new TripPlannerTopHeader(root.findViewById(R.id.tripPlannerTopHeader));
      this.serverDevAbbr = root.findViewById(R.id.serverDevAbbr);
      this.tollsUpdatingProgress = root.findViewById(R.id.tollsUpdatingProgress);
      this.searchButton = root.findViewById(R.id.search_button);
      this.estimateButton = root.findViewById(R.id.estimate_button);
      this.changeMapModeButton = root.findViewById(R.id.change_map_mode_button);
      this.userLocationButton = root.findViewById(R.id.user_location_button);
      this.filtersButton = root.findViewById(R.id.filtersButton);
      this.gasStationCardLayout = new GasStationCardLayout(root.findViewById(R.id.gasStationCardLayout));
      // The parking card is bound by a binding class from another package, given the already
      // inflated include view rather than an inflater.
      this.parkingCardLayout = ParkingCardLayoutBinding.bind(root.findViewById(R.id.parkingCardLayout));
      this.filterButton = root.findViewById(R.id.filter_button);
      this.regionRulesButton = root.findViewById(R.id.region_rules_button);
      this.extendedFabSecondary = root.findViewById(R.id.extendedFabSecondary);
      // findViewById is generic, so the assignment casts to the custom drawer view type, and a
      // view of another type under this id would throw here.
      this.vehiclesDrawerView = root.findViewById(R.id.vehiclesDrawerView);
      this.routeDetailsContainer = new RouteDetailsContainer(root.findViewById(R.id.routeDetailsContainer));
   }

   public static FragmentMapBinding inflate(LayoutInflater inflater) {
      // With a null parent and attachToRoot false, the root's layout_* attributes are not resolved
      // against any parent until the caller adds the view somewhere.
      return new FragmentMapBinding(inflater.inflate(R.layout.fragment_map, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
