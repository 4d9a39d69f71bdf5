/*
 * Inflates the tolls screen, whose LinearLayout root holds a TabLayout and a ViewPager2 of toll
 * types, and offers an inflate with and without a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.miroza.ptandroid.R;

/** fragment_tolls_activity: the toll tabs and their pager. */
public final class FragmentTollsActivityBinding implements ViewBinding {
   public final LinearLayout root;
   public final TabLayout tabLayout;
   public final ViewPager2 tollTypesViewPager;

   private FragmentTollsActivityBinding(LinearLayout root) {
      this.root = root;
      this.tabLayout = root.findViewById(R.id.tabLayout);
      this.tollTypesViewPager = root.findViewById(R.id.tollTypesViewPager);
   }

   /**
    * Delegates with a null parent and no attaching, which yields a detached root.
    */
   public static FragmentTollsActivityBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The parent is passed so layout params come from it, and attaching is left to addView below.
    * The cast fails if the layout root is not a LinearLayout, and attach true with a null parent
    * throws at addView.
    */
   public static FragmentTollsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
      View view = inflater.inflate(R.layout.fragment_tolls_activity, parent, false);
      if (attach) parent.addView(view);
      return new FragmentTollsActivityBinding((LinearLayout) view);
   }

   @Override
   public View getRoot() {
      return root;
   }
}
