/*
 * Pairs an outer frame with an inner frame and exposes the inner one under two field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DualFrameBinding implements ViewBinding {
   public final FrameLayout root;
   public final FrameLayout contentFrame;
   /** The inner frame, when it holds a progress indicator. */
   public final FrameLayout progressBar;

   public DualFrameBinding(FrameLayout root, FrameLayout contentFrame) {
      this.root = root;
      this.contentFrame = contentFrame;
      // progressBar and contentFrame are one object, so a change made through either field affects
      // the same view.
      this.progressBar = contentFrame;
   }

   @Override
   public View getRoot() {
      return this.root;
   }
}
