/*
 * Inflates the footer shown under a paginated list and exposes its progress, retry and error views
 * as plain View fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.miroza.ptandroid.R;

/** Views of res/layout/paginated_list_loading_retry_footer.xml. */
public final class PaginatedListLoadingRetryFooterBinding implements ViewBinding {
    public final View root;
    public final View progressBar;
    public final View retryButton;
    public final View errorView;

    /**
     * Every field is typed View, so no cast can fail whatever widget classes the layout uses, but
     * a missing id still leaves its field null.
     */
    private PaginatedListLoadingRetryFooterBinding(View root) {
        this.root = root;
        progressBar = root.findViewById(R.id.progressBar);
        retryButton = root.findViewById(R.id.retryButton);
        errorView = root.findViewById(R.id.errorView);
    }

    /**
     * Passing the parent with attachToRoot false gives the footer its container's layout params
     * while returning the footer itself; addView then attaches it only on request.
     */
    public static PaginatedListLoadingRetryFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View root = inflater.inflate(R.layout.paginated_list_loading_retry_footer, parent, false);
        if (attach) {
            parent.addView(root);
        }
        return new PaginatedListLoadingRetryFooterBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
