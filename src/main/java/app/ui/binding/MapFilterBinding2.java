/*
 * Holds a linear root and two MapObjectsFilterSection views, one stored as filterSection and one
 * as sortSection.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.miroza.ptandroid.ui.dashboard.mode.filter.MapObjectsFilterSection;

import androidx.viewbinding.ViewBinding;

public final class MapFilterBinding2 implements ViewBinding {
   public final LinearLayout root;
   public final MapObjectsFilterSection filterSection;
   public final MapObjectsFilterSection sortSection;

   /**
    * Both sections have the same type, so argument order alone decides which view each field
    * refers to.
    */
   public MapFilterBinding2(LinearLayout root, MapObjectsFilterSection filterSection, MapObjectsFilterSection sortSection) {
      this.root = root;
      this.filterSection = filterSection;
      this.sortSection = sortSection;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
