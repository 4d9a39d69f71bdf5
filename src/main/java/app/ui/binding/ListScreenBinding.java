package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import support.viewbinding.RootBinding;

/**
 * Holds the views of one screen layout for direct access. Every field is assigned once in the
 * constructor and never changes afterwards. getRoot always returns root.
 */
public final class ListScreenBinding implements RootBinding {
   public final SwipeRefreshLayout root;
   public final TextView titleText;
   public final CheckBox checkBox;
   public final FrameLayout container;
   public final Button actionButton;
   public final ImageView iconImage;
   public final TextView subtitleText;
   public final LinearLayout contentLayout;
   public final TextView emptyText;
   public final TextView countText;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout refreshLayout;
   public final ViewFlipper viewFlipper;

   /**
    * innerLayout only fills its argument position and is not stored, so it cannot be reached
    * through this binding. root and refreshLayout are kept as separate fields.
    */
   public ListScreenBinding(SwipeRefreshLayout root, TextView titleText, CheckBox checkBox, FrameLayout container, Button actionButton, ImageView iconImage, TextView subtitleText, LinearLayout innerLayout, LinearLayout contentLayout, TextView emptyText, TextView countText, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, ViewFlipper viewFlipper) {
      this.root = root;
      this.titleText = titleText;
      this.checkBox = checkBox;
      this.container = container;
      this.actionButton = actionButton;
      this.iconImage = iconImage;
      this.subtitleText = subtitleText;
      this.contentLayout = contentLayout;
      this.emptyText = emptyText;
      this.countText = countText;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
      this.viewFlipper = viewFlipper;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
