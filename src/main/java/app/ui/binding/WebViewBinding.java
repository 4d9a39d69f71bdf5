/*
 * Keeps a frame root with a loading ProgressBar and a WebView, and offers the bar under a second
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

public final class WebViewBinding implements ViewBinding {
   public final FrameLayout root;
   public final ProgressBar loadingBar;
   public final WebView webView;

   public WebViewBinding(FrameLayout root, ProgressBar loadingBar, WebView webView) {
      this.root = root;
      this.loadingBar = loadingBar;
      this.webView = webView;
   }

   @Override
   public View getRoot() {
      return this.root;
   }

   /** The loading bar, under the name the payment screen uses. */
   public ProgressBar getProgressBar() {
      // Returns the loadingBar field itself, so both names reach one view.
      return loadingBar;
   }
}
