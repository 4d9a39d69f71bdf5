/*
 * Error callback for a promo or invite code submission. It hides the activity's loading state,
 * re-enables the submit view passed in, and shows an error dialog with the message derived from
 * the Volley error. The activity stays open so the user can try again.
 */
package app.callbacks;

import app.util.AppExtensions;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miroza.ptandroid.PromotionActivity;
import com.miroza.ptandroid.bases.BaseActivity;

public final class PromotionErrorListener implements Response.ErrorListener {
    public final PromotionActivity activity;
    public final View view;

    public PromotionErrorListener(PromotionActivity promotionActivity, View submitView) {
        this.activity = promotionActivity;
        this.view = submitView;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        BaseActivity baseActivity = this.activity;
        View submitView = this.view;
        baseActivity.hideLoading();
        AppExtensions.setViewEnabled(submitView, true);
        AppExtensions.showErrorDialog(baseActivity, AppExtensions.getErrorMessage(volleyError), null);
    }
}
