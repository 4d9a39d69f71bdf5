/*
 * Keeps a relative-layout screen's retry button and content area, and returns the root for
 * ViewBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

public final class ProgressContainerBinding implements ViewBinding {
   public final RelativeLayout root;
   public final Button retryButton;
   public final RelativeLayout contentArea;

   /**
    * The divider, progress bar and fragment container are taken but not stored, so this binding
    * gives no access to them.
    */
   public ProgressContainerBinding(RelativeLayout root, Button retryButton, View divider, RelativeLayout contentArea, ProgressBar progressBar, FragmentContainerView fragmentContainer) {
      this.root = root;
      this.retryButton = retryButton;
      this.contentArea = contentArea;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
