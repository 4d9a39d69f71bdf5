/*
 * Binds a refreshable screen whose constructor takes a long list of views, and adds mutable fields
 * and a progress holder that only inflate fills. inflate builds the payment cards layout, passes
 * only the action button, recycler view, flipper and the root twice, and then looks up the
 * remaining views by id into the public non-final fields. Bindings built with the constructor
 * alone keep those extra fields null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

public final class MainScreenBinding2 implements ViewBinding {
   public final SwipeRefreshLayout refreshLayout;
   public final TextView titleText;
   public final LinearLayout listLayout;
   public final Button actionButton;
   public final TextView headerText;
   public final RelativeLayout contentLayout;
   public final DualFrameBinding emptyContainer;
   public final RecyclerView recyclerView;
   public final TextView countText;
   public final TextView statusText;
   public final TextView sortText;
   public final SwipeRefreshLayout swipeRefresh;
   public final TextView footerText;
   public final TextView noteText;
   public final ViewFlipper viewFlipper;

   /**
    * headerLayout, statusLayout, footerLayout and scrollView are accepted but not stored, and none
    * of the non-final fields further down is set here.
    */
   public MainScreenBinding2(SwipeRefreshLayout refreshLayout, TextView titleText, LinearLayout listLayout, Button actionButton, RelativeLayout headerLayout, TextView headerText, RelativeLayout statusLayout, RelativeLayout contentLayout, RelativeLayout footerLayout, DualFrameBinding emptyContainer, RecyclerView recyclerView, TextView countText, TextView statusText, ScrollView scrollView, TextView sortText, SwipeRefreshLayout swipeRefresh, TextView footerText, TextView noteText, ViewFlipper viewFlipper) {
      this.refreshLayout = refreshLayout;
      this.titleText = titleText;
      this.listLayout = listLayout;
      this.actionButton = actionButton;
      this.headerText = headerText;
      this.contentLayout = contentLayout;
      this.emptyContainer = emptyContainer;
      this.recyclerView = recyclerView;
      this.countText = countText;
      this.statusText = statusText;
      this.sortText = sortText;
      this.swipeRefresh = swipeRefresh;
      this.footerText = footerText;
      this.noteText = noteText;
      this.viewFlipper = viewFlipper;
   }

   @Override
   public View getRoot() {
      // The root is refreshLayout rather than swipeRefresh, although inflate passes the same view
      // for both.
      return this.refreshLayout;
   }

   /** The progress bar include of the payment cards screen. */
   public static final class ProgressInclude {
      /**
       * Holds one ProgressBar, reached as progressBarInclude.progressBar. The constructor is
       * package-private, so only code in this package creates it.
       */
      public final ProgressBar progressBar;

      ProgressInclude(ProgressBar progressBar) {
         this.progressBar = progressBar;
      }
   }

   // Views of the payment cards screen (fragment_credit_cards), set by inflate.
   public TextView addButton;
   public TextView refreshText;
   public TextView textYourCards;
   public TextView swipeLeftEdit;
   public TextView fixPaymentDialog;
   public TextView textYourCards2;
   public TextView rentalVehiclesSupportNote;
   public TextView emptyCreditCardsPlaceholder;
   public Button fixButton;
   /**
    * The wrapper is created even when no progressBar view is found, so the holder can be non-null
    * while its inner field is null.
    */
   public ProgressInclude progressBarInclude;

   /** The flipper between the card list and the fix-card page. */
   public ViewFlipper getDualFrame() {
      // Returns the flipper held in viewFlipper, which inflate fills from the dualFrame id.
      return viewFlipper;
   }

   /** fragment_credit_cards: the payment cards list, its empty state and the fix-card page. */
   public static MainScreenBinding2 inflate(android.view.LayoutInflater inflater) {
      // Inflated without a parent, so the returned view is the layout's own root and must be a
      // SwipeRefreshLayout for the casts below.
      View root = inflater.inflate(com.miroza.ptandroid.R.layout.fragment_credit_cards, null, false);
      // Only action_button, recyclerView and dualFrame are looked up for constructor slots; every
      // other slot gets null, so titleText, countText and emptyContainer are null on an inflated
      // binding.
      MainScreenBinding2 binding = new MainScreenBinding2((SwipeRefreshLayout) root, null, null,
            root.findViewById(com.miroza.ptandroid.R.id.action_button), null, null, null, null, null, null,
            root.findViewById(com.miroza.ptandroid.R.id.recyclerView), null, null, null, null, (SwipeRefreshLayout) root, null, null,
            root.findViewById(com.miroza.ptandroid.R.id.dualFrame));
      // The remaining views are assigned after construction because the constructor has no
      // parameters for them.
      binding.addButton = root.findViewById(com.miroza.ptandroid.R.id.addButton);
      binding.refreshText = root.findViewById(com.miroza.ptandroid.R.id.refreshText);
      binding.textYourCards = root.findViewById(com.miroza.ptandroid.R.id.textYourCards);
      binding.swipeLeftEdit = root.findViewById(com.miroza.ptandroid.R.id.swipeLeftEdit);
      binding.fixPaymentDialog = root.findViewById(com.miroza.ptandroid.R.id.fixPaymentDialog);
      binding.textYourCards2 = root.findViewById(com.miroza.ptandroid.R.id.textYourCards2);
      binding.rentalVehiclesSupportNote = root.findViewById(com.miroza.ptandroid.R.id.rentalVehiclesSupportNote);
      binding.emptyCreditCardsPlaceholder = root.findViewById(com.miroza.ptandroid.R.id.emptyCreditCardsPlaceholder);
      binding.fixButton = root.findViewById(com.miroza.ptandroid.R.id.fixButton);
      binding.progressBarInclude = new ProgressInclude(root.findViewById(com.miroza.ptandroid.R.id.progressBar));
      return binding;
   }
}
