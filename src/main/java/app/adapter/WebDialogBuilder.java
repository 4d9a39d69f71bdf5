package app.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;

import com.miroza.ptandroid.R;

import app.dialog.DialogDismissListener;
import app.util.AppExtensions;

/**
 * Creates dialogs for web content with built-in code for {@link WebView} and loading.
 */
public class WebDialogBuilder {

    public final Context context;

    public WebDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Same as showDialog, with the title taken from a string resource.
     */
    public void showDialogFromResource(int titleId, String contents, DialogDismissListener dismissListener, boolean cancelable) {
        showDialog(context.getString(titleId), contents, dismissListener, cancelable);
    }

    /**
     * @param title           Title of the dialog.
     * @param contents        url to be shown as a mini WebView within the dialog
     * @param dismissListener Add code to be executed after dialog is dismissed
     */
    public Dialog showDialog(String title, String contents, DialogDismissListener dismissListener, boolean cancelable) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_web_view, null);

        final AlertDialog.Builder alertDialogBuilder = AppExtensions.createDialogBuilder(context);
        // A null title leaves the dialog without a custom title view.
        if (title != null) {
            TextView alertTitle = AppExtensions.dialogTitleView(context, title);
            alertDialogBuilder.setCustomTitle(alertTitle);
        }

        final WebView webView = view.findViewById(R.id.web_view);
        final View progressView = view.findViewById(R.id.progress_view);
        // JavaScript is enabled for whatever page the contents url loads.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(contents);
        webView.setWebViewClient(new LoadingWebViewClient(this, progressView, webView));

        alertDialogBuilder.setView(view);
        // A null listener means OK only dismisses the dialog, which then triggers the dismiss
        // listener.
        alertDialogBuilder.setPositiveButton(context.getString(R.string.ok), null);
        alertDialogBuilder.setCancelable(cancelable);
        // create() instead of show() so the dismiss listener is attached before the dialog
        // appears. It then runs for every dismissal, including cancel when cancelable.
        final Dialog dialog = alertDialogBuilder.create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
        return dialog;
    }

    /** The dialog closes when lifecycle is destroyed. */
    public void showDialogFromResource(int titleId, String contents, Lifecycle lifecycle, boolean cancelable) {
        AppExtensions.dismissOnDestroy(showDialog(context.getString(titleId), contents, null, cancelable), lifecycle);
    }

}
