package app.toll.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;

import com.miroza.ptandroid.R;

import app.dialog.DialogShowListener;
import app.location.base.ServerUrls;

/**
 * Handles taps on a fee's info icon. "Auto Settle Fee" gets its own dialog with a learn-more link.
 * Every other fee type shares one dialog on the adapter.
 */
public final class FeeInfoClickListener implements View.OnClickListener {
    public final BreakdownAdapter owner;
    public final String feeType;

    public FeeInfoClickListener(BreakdownAdapter owner, String feeType) {
        this.owner = owner;
        this.feeType = feeType;
    }

    @Override
    public final void onClick(View view) {
        BreakdownAdapter adapter = this.owner;
        String feeType = this.feeType;
        try {
            // This is an exact, case-sensitive match. Any other spelling goes to the shared dialog
            // below.
            if (feeType.equals("Auto Settle Fee")) {
                Context context = adapter.context;
                String titleText = context.getString(R.string.auto_settle_fee);
                String messageText = context.getString(R.string.ptfees_settlefees_description_newdesign);
                String url = ServerUrls.serverUrl() + "/learn-more/auto-settle-fee";
                q.u.q_2 lifecycle = adapter.listener;
                TextView titleView = j.i.c.x.n.W(context, titleText);
                TextView messageView = j.i.c.x.n.V(context, messageText);
                q.b.a.i.a builder = new q.b.a.i.a(context);
                AlertController.b params = builder.a;
                params.e = titleView;
                params.r = messageView;
                builder.e(R.string.close, null);
                builder.a.m = false;
                if (url != null) {
                    builder.c(R.string.learnmore, null);
                    q.b.a.i dialog = builder.a();
                    // The show listener is given the dialog, the context and the learn-more URL.
                    dialog.setOnShowListener(new DialogShowListener(dialog, context, url));
                    j.i.c.x.n.Y2(dialog, lifecycle);
                    dialog.show();
                } else {
                    builder.i();
                }
            } else {
                // The info dialog is created once and reused for every fee type.
                if (adapter.font == null) {
                    q.b.a.i.a builder = j.i.c.x.n.k0(adapter.context);
                    AlertController.b params2 = builder.a;
                    params2.g = "OK";
                    params2.h = null;
                    adapter.font = builder.a();
                }

                q.b.a.i dialog = adapter.font;
                Context dialogContext = adapter.context;
                // getLabelResId(true, …) gives the title resource and getLabelResId(false, …)
                // gives the message resource for the same fee type.
                TextView dialogTitleView = j.i.c.x.n.W(dialogContext, dialogContext.getString(adapter.getLabelResId(true, feeType)));
                // The title and message are replaced in place before every show, so the reused
                // dialog always reflects the fee that was tapped.
                dialog.o.G = dialogTitleView;
                dialog = adapter.font;
                dialogContext = adapter.context;
                TextView dialogMessageView = j.i.c.x.n.V(dialogContext, dialogContext.getString(adapter.getLabelResId(false, feeType)));
                AlertController alert = dialog.o;
                alert.h = dialogMessageView;
                alert.i = 0;
                alert.n = false;
                adapter.font.show();
            }
        } catch (Resources.NotFoundException exception) {
            exception.printStackTrace();
        }
    }
}
