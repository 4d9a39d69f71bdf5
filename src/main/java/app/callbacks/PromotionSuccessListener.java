package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.android.volley.Response;
import com.miroza.ptandroid.PromotionActivity;

/**
 * Handles a successful promotion request. The response body is not read; reaching this listener is
 * the only success signal.
 */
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
        x.a.c response = (x.a.c) obj;
        promotionActivity.hideLoading();
        j.i.c.x.n.e3(submitView, true);
        q.b.a.i.a builder = j.i.c.x.n.k0(promotionActivity);
        TextView titleView = j.i.c.x.n.W(promotionActivity, "Success");
        builder.a.e = titleView;
        TextView messageView = j.i.c.x.n.V(promotionActivity, "Your Promo/Invite code worked!");
        AlertController.b params = builder.a;
        params.r = messageView;
        // The "OK" entry is paired with PromotionFinishListener, so confirming closes the
        // promotion screen.
        PromotionFinishListener listener = new PromotionFinishListener(promotionActivity);
        params.g = "OK";
        params.h = listener;
        // Set on the same params as the OK entry before the dialog is built.
        params.m = false;
        builder.i();
    }
}
