/*
 * Gives typed access to a refreshable list screen: a selection header with a cancel text and a
 * select-all checkbox, a footer with a button, a flipper, a recycler view and an empty-state text.
 * inflate builds it from fragment_toll_events by looking views up by id. It passes the root both
 * as root and as swipeRefresh, and passes null in two positions.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import com.miroza.ptandroid.R;

public final class ListScreenBinding implements ViewBinding {
   public final SwipeRefreshLayout root;
   public final TextView cancel;
   public final CheckBox checkBoxAll;
   public final FrameLayout footer;
   public final Button footerButton;
   public final ImageView iconImage;
   public final TextView multiSelectHeaderTitle;
   public final LinearLayout contentLayout;
   public final TextView noTollEvents;
   public final TextView countText;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout swipeRefresh;
   public final ViewFlipper viewFlipper;

   /**
    * innerLayout only fills its argument position and is not stored, so it cannot be reached
    * through this binding. root and swipeRefresh are kept as separate fields.
    */
   public ListScreenBinding(SwipeRefreshLayout root, TextView cancel, CheckBox checkBoxAll, FrameLayout footer, Button footerButton, ImageView iconImage, TextView multiSelectHeaderTitle, LinearLayout innerLayout, LinearLayout contentLayout, TextView noTollEvents, TextView countText, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, ViewFlipper viewFlipper) {
      this.root = root;
      this.cancel = cancel;
      this.checkBoxAll = checkBoxAll;
      this.footer = footer;
      this.footerButton = footerButton;
      this.iconImage = iconImage;
      this.multiSelectHeaderTitle = multiSelectHeaderTitle;
      this.contentLayout = contentLayout;
      this.noTollEvents = noTollEvents;
      this.countText = countText;
      this.recyclerView = recyclerView;
      this.swipeRefresh = swipeRefresh;
      this.viewFlipper = viewFlipper;
   }

   /** Inflates fragment_toll_events (the pending, paid and other toll lists). */
   public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      // When attach is true, LayoutInflater returns parent rather than the inflated layout, so the
      // cast and every lookup below then run on parent. With attach false they run on the layout's
      // own root.
      View v = inflater.inflate(R.layout.fragment_toll_events, parent, attach);
      // Ids map by position: tvSelect becomes cancel, cbSelectAll checkBoxAll, btnQueryAll
      // footerButton and iv_learnMore iconImage. countText receives null, so it is null on any
      // inflated binding, and swipeRefresh is the same object as root.
      return new ListScreenBinding((SwipeRefreshLayout) v, v.findViewById(R.id.tvSelect), v.findViewById(R.id.cbSelectAll),
            v.findViewById(R.id.footer), v.findViewById(R.id.btnQueryAll), v.findViewById(R.id.iv_learnMore),
            v.findViewById(R.id.multiSelectHeaderTitle), null, v.findViewById(R.id.contentLayout), v.findViewById(R.id.noTollEvents),
            null, v.findViewById(R.id.recyclerView), (SwipeRefreshLayout) v, v.findViewById(R.id.viewFlipper));
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
