/*
 * Adds a payment method through a hosted payment page in a WebView. onCreate builds the views with
 * a hand-written binding, presets an Idle result, and loads the page with the user id and an
 * encoded return URL. PaymentWebViewClient passes each navigated URL to AddPaymentResultParser.
 * The first URL it turns into a result is stored and returned with RESULT_OK, and the screen
 * finishes. A progress bar shows while each page loads.
 */
package com.miroza.ptandroid.ui.user.account.payment

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import app.ui.binding.PanelWithFooterBinding
import app.ui.binding.ToolbarBinding
import app.ui.binding.WebViewBinding
import app.account.payment.AddPaymentResultParser
import app.user.account.payment.LoadPaymentMethodsResult
import app.notification.UserSession
import app.location.base.ServerUrls
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import org.koin.android.ext.android.get
import java.net.URLEncoder

class AddPaymentScreen : BaseActivity() {
    /**
     * Inner so it can reach the activity's intent, setResult, finish and urlParser.
     */
    inner class PaymentWebViewClient(val progressBar: ProgressBar) : WebViewClient() {
        fun handleResult(result: LoadPaymentMethodsResult?) {
            // A null parse means an ordinary navigation, so nothing is returned.
            val result = result ?: return

            // This is the activity's launching intent, not the one built in onCreate. The new
            // result replaces Idle as the returned value.
            intent.putExtra("AddPaymentResult", result)
            setResult(RESULT_OK, intent)

            // Prevents a second finish call if another result URL arrives before the activity is
            // gone.
            if (!isFinishing) {
                finish()
            }
        }

        //For older Android Versions
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true stops the WebView from loading a URL once it has been parsed into a
            // result. Other URLs load normally.
            val result = urlParser.parseResult(Uri.parse(url))
            handleResult(result)
            return result != null
        }

        /**
         * Same handling as the String overload, for API 24 and later where the URL comes from the
         * request.
         */
        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            val result = urlParser.parseResult(request?.url)
            handleResult(result)
            return result != null
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The WebView is made visible only after a page has finished loading.
            view?.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }

    /**
     * Lazy because layoutInflater needs the attached activity; it is first read by setContentView
     * in onCreate.
     */
    private val binding: PanelWithFooterBinding by lazy(BindingInflater())
    private val urlParser: AddPaymentResultParser by lazy(LazyThreadSafetyMode.NONE) {
        get<AddPaymentResultParser>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the card entry page out of screenshots and the recents preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        setContentView(binding.root)
        // With this default result, closing through the toolbar or Back still returns RESULT_OK,
        // but it carries Idle instead of a payment result.
        val intent = Intent().apply {
            putExtra("AddPaymentResult", LoadPaymentMethodsResult.Idle)
        }
        setResult(RESULT_OK, intent)

        with(binding.footerPanel.toolbar) {
            this@AddPaymentScreen.setSupportActionBar(this)
            this@AddPaymentScreen.setTitle(R.string.account_add_payment_method)
            this@AddPaymentScreen.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.arrow_back)
            }
            setNavigationOnClickListener {
                finish()
            }
        }

        with(binding.webviewWithProgressInclude) {
            with(webView) {
                // The return URL is percent-encoded so it travels as one query value. For example,
                // ":" becomes %3A and "/" becomes %2F.
                loadUrl(
                    "${ServerUrls.serverUrl()}/chase-hpp/initialize/?userId=${UserSession.Instance.userId}&returnUrl=${
                        URLEncoder.encode(urlParser.resultRedirectUrl.toString(), "UTF-8")
                    }")
                with (settings) {
                    @SuppressLint("SetJavaScriptEnabled")
                    javaScriptEnabled = true
                }
                webViewClient = PaymentWebViewClient(progressBar)
            }
        }
    }

    /**
     * Finds status_panel and input_panel in the inflated root, then loadingBar and webView inside
     * input_panel. It throws NullPointerException naming the first missing id, and a view of the
     * wrong type fails at its cast with ClassCastException.
     */
    private inner class BindingInflater : () -> PanelWithFooterBinding {
        override fun invoke(): PanelWithFooterBinding {
            val root = layoutInflater.inflate(R.layout.panel_with_footer, null, false)
            // Tracks which view to report when a required view is missing
            var missingId = R.id.status_panel
            val toolbarView = root.findViewById<View>(R.id.status_panel)
            if (toolbarView != null) {
                val toolbar = toolbarView as Toolbar
                // The same Toolbar serves as both the binding root and its toolbar.
                val footerPanel = ToolbarBinding(toolbar, toolbar)
                val contentPanel = root.findViewById<View>(R.id.input_panel)
                if (contentPanel != null) {
                    // Same scheme inside input_panel: this holds loadingBar until the progress bar
                    // is found, then webView.
                    var missingContentId = R.id.loadingBar
                    val progressBar = contentPanel.findViewById<ProgressBar>(R.id.loadingBar)
                    if (progressBar != null) {
                        missingContentId = R.id.webView
                        val webView = contentPanel.findViewById<WebView>(R.id.webView)
                        if (webView != null) {
                            val webviewWithProgressInclude = WebViewBinding(contentPanel as FrameLayout, progressBar, webView)
                            return PanelWithFooterBinding(
                                    root as LinearLayout,
                                    footerPanel,
                                    webviewWithProgressInclude)
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + contentPanel.resources.getResourceName(missingContentId))
                }
                missingId = R.id.input_panel
            }
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
        }
    }
}
