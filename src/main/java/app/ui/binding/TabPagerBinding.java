/*
 * Keeps a TabLayout and a ViewPager2 under a linear root; nothing here links the tabs to the
 * pages, so the caller must do it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

public final class TabPagerBinding implements ViewBinding {
   public final LinearLayout root;
   public final TabLayout tabLayout;
   public final ViewPager2 pager;

   public TabPagerBinding(LinearLayout root, TabLayout tabLayout, ViewPager2 pager) {
      this.root = root;
      this.tabLayout = tabLayout;
      this.pager = pager;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
