/*
 * Base fragment that sends navigation requests to its host activity as Bundles. A "change_title"
 * string asks for a title change, and a "fragment" name with "backstack" set to true asks to open
 * another screen. The host is captured in onAttach and cleared in onDetach, so title and open
 * requests made outside that window are dropped.
 */
package app.dialog2;

import android.content.Context;
import android.os.Bundle;

public class NavigationFragment extends BaseFragment {

    public static final int DEFAULT_ID = 0;
    public static interface NavigationListener {
        void onNavigate(Bundle data);
    }
    public NavigationListener listener;

    public void sendTitleChange(String title) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("change_title", title);
            listener.onNavigate(bundle);
        }
    }

    /** Sets the host's title; the same as sendTitleChange. */
    public void setToolbarTitle(String title) {
        sendTitleChange(title);
    }

    /** Leaves this fragment the way the back button would. */
    public void goBack() {
        navigateBack();
    }

    public void openFragment(String fragmentName) {
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fragment", fragmentName);
            bundle.putBoolean("backstack", true);
            listener.onNavigate(bundle);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement NavigationListener fails at once with a
        // RuntimeException.
        if (context instanceof NavigationListener) {
            listener = (NavigationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to a host it has left.
        listener = null;
    }
}
