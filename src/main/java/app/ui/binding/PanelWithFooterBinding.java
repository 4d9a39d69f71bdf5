package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Both panels are nested bindings rather than views, and getRoot() returns only root.
 */
public final class PanelWithFooterBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout root;
    public final ToolbarBinding footerPanel;
    public final WebViewBinding contentPanel;

    public PanelWithFooterBinding(
            LinearLayout root,
            ToolbarBinding footerPanel,
            WebViewBinding contentPanel) {
        this.root = root;
        this.footerPanel = footerPanel;
        this.contentPanel = contentPanel;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** The web view with its loading bar, under the name the payment screen uses. */
    public WebViewBinding getWebviewWithProgressInclude() {
        return contentPanel;
    }
}
