/*
 * Shows the signed-in user's share code and lets them send an invite by text message or email.
 * onCreate sets up the custom title bar, applies the typefaces, shows the code from UserSession
 * (or a placeholder when it is empty) and registers this activity as the click listener for the
 * back button and both send layouts. onClick branches on the view id; each send branch logs an
 * analytics event, then builds an intent that reads the share code again and opens a system
 * chooser. The slide transitions are set in onCreate for entry and in onPause for exit.
 */
package com.miroza.ptandroid

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.text.HtmlCompat
import analytics.core.AnalyticsEvent
import app.request.FontType
import app.onboarding.analytics.OnboardingAnalytics
import app.notification.UserSession
import app.util.AppExtensions.getTypeface
import com.miroza.ptandroid.bases.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class InviteActivity : BaseActivity(), View.OnClickListener {

    private lateinit var inviteCodeTv: TextView
    private val androidUrl = "http://links.example/RoadPass-Android"
    private val iosUrl = "http://links.example/RoadPass-iOS"
    /**
     * Resolved lazily through Koin, so the view model is only created when onClick first sends an
     * analytics event.
     */
    private val viewModel: OnboardingAnalytics by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_out_left)
        // Window features must be requested before setContentView adds content, or the framework
        // throws; setFeatureInt below then inflates custom_title into that custom title area.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_invite)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
            R.layout.custom_title)

        // bind text views and custom font
        val titleView = findViewById<TextView>(R.id.titleBar).apply {
            setText(R.string.bill)
        }
        val customFont = getTypeface(this, FontType.CONTENT_FONT)
        titleView.typeface = customFont
        findViewById<View>(R.id.backButton).setOnClickListener(this)

        val getCreditTv = findViewById<TextView>(R.id.inviteCreditTV)
        val inviteYourFriendsTv = findViewById<TextView>(R.id.friendsCreditTV)
        val yourInviteCodeTv = findViewById<TextView>(R.id.yourInviteCodeTV)
        // Kept as a lateinit field while the other views are locals; it must be assigned here
        // before anything reads it.
        inviteCodeTv = findViewById(R.id.code)
        val emailButton = findViewById<TextView>(R.id.sendFriendEmail)
        val textButton = findViewById<TextView>(R.id.sendFriendMessage)
        val customFontTitles = getTypeface(this, FontType.TITLE_FONT)
        getCreditTv.typeface = customFontTitles
        inviteYourFriendsTv.typeface = customFont
        yourInviteCodeTv.typeface = customFontTitles
        inviteCodeTv.typeface = customFontTitles
        emailButton.typeface = customFontTitles
        textButton.typeface = customFontTitles
        val shareCode = UserSession.Instance.shareCode
        // Only an exactly empty code shows the placeholder string; any other value is shown as it
        // is.
        if (shareCode == "") {
            inviteCodeTv.setText(R.string.code_not_available)
        } else {
            inviteCodeTv.text = shareCode
        }
        // Listeners go on the wrapping layouts, so onClick matches these layout ids rather than
        // the inner text views' ids.
        findViewById<View>(R.id.sendFriendEmailLayout).setOnClickListener(this)
        findViewById<View>(R.id.sendFriendMessageLayout).setOnClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Runs whenever the screen is covered or closed, for example after finish() from the back
        // button, so the exit slides right.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_right_out)
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.backButton -> finish()
            R.id.sendFriendMessageLayout -> {
                viewModel.analytics.notifyEvent(AnalyticsEvent.ViewClicked("clicked_invite_text"))
                val smsIntent = Intent(Intent.ACTION_VIEW)
                // An sms: URI with no number leaves the recipient to the user; the body travels in
                // the sms_body extra, and trimIndent strips the shared leading indentation from
                // each line.
                smsIntent.data = Uri.parse("sms:")
                smsIntent.putExtra(
                    "sms_body", """
                Download RoadPass!
                
                Get $5 towards your toll crossings by using my code: ${UserSession.Instance.shareCode}
                
                Download on Apple App Store:
                $iosUrl
                
                Download on Google Playstore:
                $androidUrl
                """.trimIndent()
                )
                startActivity(Intent.createChooser(smsIntent, "Send with:"))
            }
            R.id.sendFriendEmailLayout -> {
                viewModel.analytics.notifyEvent(AnalyticsEvent.ViewClicked("clicked_invite_email"))
                // ACTION_SENDTO with a mailto URI and an empty address limits the chooser to mail
                // handlers and leaves the recipient blank.
                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto",
                    "",
                    null
                ))
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Join RoadPass with me!")
                val emailBody = "<p>Hello!</p>" +
                        "<p>Check out this new app to pay for toll roads & bridges with your smartphone. Use my promo code " +
                        "${UserSession.Instance.shareCode}" +
                        " and get $5 towards your toll crossing(s).</p>" +
                        "<p>Download Play Store app here: " +
                        "<a>" +
                        androidUrl + "</a></p>" +
                        "<p>Download Apple Store app here: " +
                        "<a>" +
                        iosUrl + "</a></p>" +
                        "<s><p>*You will receive credit to your account upon account creation. RoadPass Credit only works in supported service areas.</p></s>"
                // The body is sent two ways: EXTRA_TEXT gets the styled text parsed from the HTML,
                // and EXTRA_HTML_TEXT gets the raw markup for apps that read HTML.
                val formattedHtml = HtmlCompat.fromHtml(emailBody, HtmlCompat.FROM_HTML_MODE_LEGACY)
                emailIntent.putExtra(Intent.EXTRA_TEXT, formattedHtml)
                emailIntent.putExtra(Intent.EXTRA_HTML_TEXT, emailBody)
                startActivity(Intent.createChooser(emailIntent, "Send email..."))

            }
        }
    }
}
