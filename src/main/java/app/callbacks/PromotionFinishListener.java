/*
 * OK handler for the promotion success dialog; it closes the promotion activity once the code has
 * been accepted.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miroza.ptandroid.PromotionActivity;

public final class PromotionFinishListener implements DialogInterface.OnClickListener {
    public final PromotionActivity activity;

    public PromotionFinishListener(PromotionActivity promotionActivity) {
        this.activity = promotionActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.finish();
    }
}
