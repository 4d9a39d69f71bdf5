/*
 * A no-argument callback for LinkAccountsFragment. Mode 0 shows loading and sends the link
 * request, and mode 1 calls retryLoad; both return Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.account.link.fragment.LinkAccountsFragment;
import app.account.link.fragment.LinkErrorListener;

public final class LoadAction extends Lambda implements Function0 {
    public final int mode;
    public final Object host;

    public LoadAction(int mode, Object host) {
        super(0);
        this.mode = mode;
        this.host = host;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                // host must be a LinkAccountsFragment in both modes, or the cast throws
                // ClassCastException.
                LinkAccountsFragment fragment = (LinkAccountsFragment)host;
                int i = LinkAccountsFragment.requestCode;
                // showLoading runs before sendRequest, so the loading state is already set when
                // the request starts.
                fragment.showLoading();
                fragment.getVolleyHelper().sendRequest(fragment.instanceTag, new LinkErrorListener(fragment), fragment);
                return Unit.INSTANCE;
            }
            case 1: {
                ((LinkAccountsFragment)host).retryLoad();
                return Unit.INSTANCE;
            }
            default: {
                // Any mode besides 0 and 1 throws NullPointerException.
                throw null;
            }
        }
    }
}
