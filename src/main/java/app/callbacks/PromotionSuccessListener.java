/*
 * Success callback for a promo or invite code submission. It hides loading, re-enables the submit
 * view and shows a fixed success message. The response body is cast but not examined, so any
 * delivered response is treated as accepted. The dialog's OK button uses PromotionFinishListener
 * to close the activity.
 */
package app.callbacks;

import app.util.AppExtensions;
import android.view.View;
import android.widget.TextView;


import com.android.volley.Response;
import com.miroza.ptandroid.PromotionActivity;

public final class PromotionSuccessListener implements Response.Listener {
    public final PromotionActivity activity;
    public final View view;

    public PromotionSuccessListener(PromotionActivity promotionActivity, View submitView) {
        this.activity = promotionActivity;
        this.view = submitView;
    }

    @Override
    public final void onResponse(Object obj) {
        PromotionActivity promotionActivity = this.activity;
        View submitView = this.view;
        org.json.JSONObject response = (org.json.JSONObject) obj;
        promotionActivity.hideLoading();
        AppExtensions.setViewEnabled(submitView, true);
        androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(promotionActivity);
        TextView titleView = AppExtensions.dialogTitleView(promotionActivity, "Success");
        builder.setCustomTitle(titleView);
        TextView messageView = AppExtensions.dialogMessageView(promotionActivity, "Your Promo/Invite code worked!");
        builder.setView(messageView);
        // With the dialog not cancelable, Back and outside taps do not dismiss it, so OK and its
        // finish() are the way out.
        PromotionFinishListener listener = new PromotionFinishListener(promotionActivity);
        builder.setPositiveButton("OK", listener);
        // Set on the same builder as the OK entry before the dialog is built.
        builder.setCancelable(false);
        builder.show();
    }
}
