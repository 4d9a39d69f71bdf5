/*
 * Shows an explanatory dialog when a fee row's info control is tapped. The "Auto Settle Fee" type
 * gets a newly built dialog with a fixed description, a close button and a learn-more button, and
 * DialogShowListener receives a server URL for it. Before it is shown, the dialog is passed to
 * dismissOnDestroy with the adapter's lifecycle. Every other fee type reuses one dialog cached in
 * the adapter's font field, refilled on each tap with a title and message looked up through
 * getLabelResId. A missing string resource is caught and only logged.
 */
package app.toll.adapter;

import app.util.AppExtensions;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miroza.ptandroid.R;

import app.dialog.DialogShowListener;
import app.location.base.ServerUrls;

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
            // The match is exact and case-sensitive; feeType must be non-null, because a null
            // would throw before any catch applies.
            if (feeType.equals("Auto Settle Fee")) {
                Context context = adapter.context;
                String titleText = context.getString(R.string.auto_settle_fee);
                String messageText = context.getString(R.string.ptfees_settlefees_description_newdesign);
                // The learn-more address is the fixed path appended to whatever
                // ServerUrls.serverUrl() returns.
                String url = ServerUrls.serverUrl() + "/learn-more/auto-settle-fee";
                androidx.lifecycle.Lifecycle lifecycle = adapter.listener;
                TextView titleView = AppExtensions.dialogTitleView(context, titleText);
                TextView messageView = AppExtensions.dialogMessageView(context, messageText);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setCustomTitle(titleView);
                builder.setView(messageView);
                builder.setPositiveButton(R.string.close, null);
                // With cancel disabled, back presses and touches outside do not close the dialog;
                // only its buttons do.
                builder.setCancelable(false);
                if (url != null) {
                    builder.setNegativeButton(R.string.learnmore, null);
                    AlertDialog dialog = builder.create();
                    // The show listener is attached before show() so that it runs on this display.
                    dialog.setOnShowListener(new DialogShowListener(dialog, context, url));
                    AppExtensions.dismissOnDestroy(dialog, lifecycle);
                    dialog.show();
                } else {
                    builder.show();
                }
            } else {
                // The info dialog is created once and reused for every fee type.
                if (adapter.font == null) {
                    // Built only on the first tap for a non-auto-settle fee. Later taps reuse the
                    // same dialog and only swap its title and message.
                    AlertDialog.Builder builder = AppExtensions.createDialogBuilder(adapter.context);
                    builder.setPositiveButton("OK", null);
                    adapter.font = builder.create();
                }

                AlertDialog dialog = adapter.font;
                Context dialogContext = adapter.context;
                // getLabelResId is asked with true for the title resource; the message lookup
                // below passes false for the same fee type.
                TextView dialogTitleView = AppExtensions.dialogTitleView(dialogContext, dialogContext.getString(adapter.getLabelResId(true, feeType)));
                dialog.setCustomTitle(dialogTitleView);
                dialog = adapter.font;
                dialogContext = adapter.context;
                TextView dialogMessageView = AppExtensions.dialogMessageView(dialogContext, dialogContext.getString(adapter.getLabelResId(false, feeType)));
                dialog.setView(dialogMessageView);
                // Showing the cached dialog again after replacing its views displays the current
                // fee's texts.
                adapter.font.show();
            }
        } catch (Resources.NotFoundException exception) {
            // Thrown by getString when the id from getLabelResId has no string; the tap then shows
            // nothing.
            exception.printStackTrace();
        }
    }
}
