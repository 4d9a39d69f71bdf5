/*
 * Wraps a Toolbar, filling the root and toolbar fields from two separate arguments and returning
 * root from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
   public final Toolbar root;
   public final Toolbar toolbar;

   public ToolbarBinding(Toolbar root, Toolbar toolbar) {
      this.root = root;
      this.toolbar = toolbar;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
