/*
 * Web view client that switches a progress view and its web view on around page loads, and keeps
 * link navigation inside the same web view.
 */
package app.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the progress view when a page starts loading and the web view when it has finished.
 */
public class LoadingWebViewClient extends WebViewClient {

    public final View progressView;
    public final WebView webView;

    public LoadingWebViewClient(WebDialogBuilder outerInstance, View progressView, WebView webView) {
        this.progressView = progressView;
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressView.setVisibility(View.GONE);
        // Nothing in this class hides the web view again, so once the first page finishes it stays
        // visible during later loads.
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this same web view, and returning true tells the system the app
        // has handled the URL itself.
        view.loadUrl(url);
        return true;
    }
}
