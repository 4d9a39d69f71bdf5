package app.navigation;

import com.miroza.ptandroid.bases.BaseActivity;

import j.i.a.d.p.g;

/**
 * Holds no state, so the single INSTANCE can serve every failure callback.
 */
public final class LastLocationFailureListener implements g {
    public static final LastLocationFailureListener INSTANCE = new LastLocationFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        int defaultNamespace = BaseActivity.DEFAULT_NAMESPACE;
        // The exception goes out with a fixed message prefix; onFailure itself does not rethrow
        // it.
        j.i.c.x.n.S1(exc, "findLastLocation onFailure: ", false);
    }
}
