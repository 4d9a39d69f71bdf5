/*
 * Shared singleton failure callback for a Play services location task. It logs the exception with
 * a findLastLocation prefix and passes false as logException's third argument.
 */
package app.navigation;

import app.util.AppExtensions;
import com.miroza.ptandroid.bases.BaseActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class LastLocationFailureListener implements OnFailureListener {
    public static final LastLocationFailureListener INSTANCE = new LastLocationFailureListener();

    @Override
    public final void onFailure(Exception exc) {
        int defaultNamespace = BaseActivity.DEFAULT_VALUE;
        AppExtensions.logException(exc, "findLastLocation onFailure: ", false);
    }
}
