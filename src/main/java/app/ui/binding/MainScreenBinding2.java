package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * There is no field named root. getRoot returns refreshLayout, not swipeRefresh, though both are
 * SwipeRefreshLayouts. emptyContainer is a nested DualFrameBinding, so its frames are reached
 * through it.
 */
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
    * headerLayout, statusLayout, footerLayout and scrollView fill argument positions but are
    * dropped. The first argument becomes refreshLayout, which getRoot returns.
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
      return this.refreshLayout;
   }
}
