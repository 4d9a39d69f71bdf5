/*
 * Inflates the garage screen and exposes each of its parts as a final field: the swipe-to-refresh
 * root, the scroll area with headers, the pending, active, unconnected and inactive vehicle lists
 * with their banners, the towing label, the footer controls and the included progress bar. All
 * lookups happen once in the constructor, so callers read fields instead of searching the view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

/** fragment_vehicles: the garage lists (pending, active, unconnected, inactive) and the towing footer. */
public final class FragmentVehiclesBinding implements ViewBinding {
   /**
    * root and swipeRefresh reference the same SwipeRefreshLayout, so a listener or refreshing
    * state set through either is seen through the other.
    */
   public final SwipeRefreshLayout root;
   public final SwipeRefreshLayout swipeRefresh;
   public final NestedScrollView scrollView;
   public final TextView header;
   public final TextView headerAddVehicle;
   public final TextView refreshText;
   public final TextView pendingVehiclesBannerText;
   public final RecyclerView pendingVehiclesRecyclerView;
   public final TextView textYourVehicles;
   public final RecyclerView activeVehiclesRecyclerView;
   public final LinearLayout unconnectedBanner;
   public final TextView textUnconnectedVehicles;
   public final RecyclerView unconnectedVehiclesRecyclerview;
   public final LinearLayout inactiveBanner;
   public final TextView inactiveTitle;
   public final TextView inactiveClickableTv;
   public final RecyclerView inactiveRecyclerView;
   public final TextView towingLabel;
   public final TextView addButton;
   public final ViewFlipper viewFlipper;
   public final LinearLayout footer;
   public final TextView cancel;
   public final TextView footerButton;
   public final ProgressBarInclude progressBarBinding;

   /** The included progress_bar_include. */
   public static final class ProgressBarInclude {
      public final ProgressBar progressBar;

      /**
       * Searches inside the include's own root, so progressBar is resolved relative to that
       * included view and not the whole screen.
       */
      ProgressBarInclude(View root) {
         this.progressBar = root.findViewById(R.id.progressBar);
      }
   }

   /**
    * The layout's top view must be a SwipeRefreshLayout or both casts throw ClassCastException.
    * The other lookups use plain findViewById and leave a field null when its id is missing.
    */
   private FragmentVehiclesBinding(View root) {
      this.root = (SwipeRefreshLayout) root;
      this.swipeRefresh = (SwipeRefreshLayout) root;
      this.scrollView = root.findViewById(R.id.scrollView);
      this.header = root.findViewById(R.id.header);
      this.headerAddVehicle = root.findViewById(R.id.headerAddVehicle);
      this.refreshText = root.findViewById(R.id.refreshText);
      this.pendingVehiclesBannerText = root.findViewById(R.id.pendingVehiclesBannerText);
      this.pendingVehiclesRecyclerView = root.findViewById(R.id.pendingVehiclesRecyclerView);
      this.textYourVehicles = root.findViewById(R.id.textYourVehicles);
      this.activeVehiclesRecyclerView = root.findViewById(R.id.activeVehiclesRecyclerView);
      this.unconnectedBanner = root.findViewById(R.id.unconnectedBanner);
      this.textUnconnectedVehicles = root.findViewById(R.id.textUnconnectedVehicles);
      this.unconnectedVehiclesRecyclerview = root.findViewById(R.id.unconnectedVehiclesRecyclerview);
      this.inactiveBanner = root.findViewById(R.id.inactiveBanner);
      this.inactiveTitle = root.findViewById(R.id.inactiveTitle);
      this.inactiveClickableTv = root.findViewById(R.id.inactiveClickableTv);
      this.inactiveRecyclerView = root.findViewById(R.id.inactiveRecyclerView);
      this.towingLabel = root.findViewById(R.id.towingLabel);
      this.addButton = root.findViewById(R.id.addButton);
      this.viewFlipper = root.findViewById(R.id.viewFlipper);
      this.footer = root.findViewById(R.id.footer);
      this.cancel = root.findViewById(R.id.cancel);
      this.footerButton = root.findViewById(R.id.footerButton);
      // The include is found by the id set on the include tag, which replaces the included
      // layout's root id. If that view is absent, ProgressBarInclude receives null and its lookup
      // throws NullPointerException, so the whole binding fails.
      this.progressBarBinding = new ProgressBarInclude(root.findViewById(R.id.progressBarBinding));
   }

   /**
    * With no parent, the root is returned detached and without parent-generated layout params.
    */
   public static FragmentVehiclesBinding inflate(LayoutInflater inflater) {
      return new FragmentVehiclesBinding(inflater.inflate(R.layout.fragment_vehicles, null, false));
   }

   @Override
   public View getRoot() {
      return root;
   }
}
