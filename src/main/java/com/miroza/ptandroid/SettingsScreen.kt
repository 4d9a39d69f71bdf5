/*
 * Shows the account settings screen. onCreate blocks screen capture, builds a custom title bar,
 * fills the email row and sends clicks on the settings entries, the back button and the
 * deactivate/reactivate entry to onClick. onResume and onNewIntent reread UserSession to refresh
 * the email, balance, name and the label and color of that entry, so values changed while the
 * screen was covered show when it returns. onClick either starts the matching child screen or,
 * when the account is neither active nor never activated, shows a reactivation dialog.
 * ReactivateListener handles a reactivation response by marking the session active and showing a
 * success dialog.
 */
package com.miroza.ptandroid

import app.util.AppExtensions.createDialogBuilder
import app.util.AppExtensions
import app.util.AppExtensions.formatPrice
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import app.callbacks.ChangePasswordFragment
import app.callbacks.SettingsActivateClickListener
import app.callbacks.SettingsExitClickListener
import app.v1.useraccount.UserProfileStore
import analytics.core.AnalyticsEvent
import app.request.ApiRequests
import app.request.FontType
import app.notification.UserSession
import app.user.profile.ProfileAnalytics
import app.net.http.ApiCall
import app.util.ext.ui.isAlive
import app.util.AppExtensions.dialogMessageView
import app.util.AppExtensions.dialogTitleView
import app.util.AppExtensions.getTypeface
import org.json.JSONObject as ApiResponse
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.bases.BaseFragmentActivity
import com.miroza.ptandroid.ui.user.account.ChangeUserNameScreen
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity
import com.miroza.ptandroid.ui.user.account.deactivation.survey.AccountDeactivationScreen
import com.miroza.ptandroid.ui.user.account.settings.notification.EmailNotificationsSettingsScreen

/**
 * Implements View.OnClickListener itself, so one onClick serves every clickable view registered in
 * onCreate; the lateinit views are assigned there and must not be read before it runs.
 */
class SettingsScreen(
) : BaseActivity(), View.OnClickListener {

    /**
     * One ApiRequests instance per screen; onDestroy cancels requests through it under the
     * "SettingsScreen" tag.
     */
    val screenLogger = ApiRequests()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Secure app's contents from screen capture.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Enter animation for this screen; onPause sets the matching exit pair.
        overridePendingTransition(R.anim.slide_up, R.anim.stay)

        // Draw custom title area.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)

        // requestWindowFeature has to run before setContentView, because requesting a window
        // feature after content is added throws, so this order must stay.
        setContentView(R.layout.activity_settings)

        val intent = intent

        // Flag to indicate results should be returned.
        if (intent.hasExtra("origin") && intent.getStringExtra("origin") == "AccountActivity" ) {
            // Only an exact "origin" of "AccountActivity" sets RESULT_OK. A missing or different
            // origin leaves the default RESULT_CANCELED for any caller waiting on a result.
            setResult(Activity.RESULT_OK)
        }

        // Add custom title layout.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.screen_title)

        // Looked up after setFeatureInt, which installs the screen_title layout holding this view.
        val titleNameView = findViewById<TextView>(
            R.id.titleName
        )

        // Prepare local resources.
        val titleBarTitle = "Settings"
        val genericButtonFont = FontType.TITLE_FONT

        titleNameView.text = titleBarTitle
        // The TITLE_FONT typeface is shared by the title and the deactivate entry.
        val genericTypeface = getTypeface(genericButtonFont)
        titleNameView.typeface = genericTypeface

        // Back button.
        val backButton: View = findViewById(R.id.backButton)
        backButton.setOnClickListener(this)

        val userEmail = findViewById<TextView>(
            R.id.email
        )

        userEmail.text = UserSession.Instance.email

        // Receives formatPrice(userBalance) in onResume; nothing is written to it here.
        accountType = findViewById(
            R.id.accountTextView
        )

        // Its text and color come later from onResume and onNewIntent, which choose them from the
        // account state.
        tvDeactivateAccount = findViewById(R.id.deactivate_account)

        tvDeactivateAccount.typeface = genericTypeface

        // Route clicks on the settings entries to onClick.
        val changeEmailView = findViewById<View>(
            R.id.settingsChangeEmail
        )
        changeEmailView.setOnClickListener(this)

        val changePasswordView = findViewById<View>(
            R.id.settingsChangePassword
        )
        changePasswordView.setOnClickListener(this)

        val accountBalanceView = findViewById<View>(
            R.id.settingsAccountBalance
        )
        accountBalanceView.setOnClickListener(this)

        val changeUsernameView = findViewById<View>(
            R.id.settingsChangeUsername
        )
        changeUsernameView.setOnClickListener(this)

        val emailNotificationPreferencesView = findViewById<View>(
            R.id.emailNotificationPreferences
        )
        emailNotificationPreferencesView.setOnClickListener(this)

        tvDeactivateAccount.setOnClickListener(this)
    }

    override fun onPause() {
        super.onPause()
        // Set on every pause, so the hold/slide_down pair is applied whenever the screen pauses,
        // not only when the back button finishes it.
        overridePendingTransition(R.anim.hold, R.anim.slide_down)
    }

    override fun onDestroy() {

        super.onDestroy()
        // Cancels pending requests tagged "SettingsScreen" once the screen is destroyed.
        screenLogger.cancelRequests("SettingsScreen")
    }

    public override fun onNewIntent(intent: Intent) {

        super.onNewIntent(intent)

        // Only the new intent is checked. setIntent is not called, so getIntent() still returns
        // the intent the screen was created with.
        val localIntent = intent

        // Flag to indicate results should be returned.
        if (localIntent.hasExtra("origin") && localIntent.getStringExtra("origin") == "AccountActivity" ) {
            setResult(Activity.RESULT_OK)
        }

        val accountState = UserSession.Instance.accountState
        // Any state other than "ACCOUNT_ACTIVE", including "ACCOUNT_NEVER_ACTIVATED", shows the
        // green "Reactivate Account" label; only an active account gets the red "Deactivate
        // Account" label.
        if (accountState != "ACCOUNT_ACTIVE") {
            tvDeactivateAccount.text = "Reactivate Account"
            tvDeactivateAccount.setTextColor(Color.parseColor("#689F38"))
        } else {
            tvDeactivateAccount.text = "Deactivate Account"
            tvDeactivateAccount.setTextColor(Color.parseColor("#FF0000"))
        }
    }

    /**
     * Runs on first display and on each return from a child screen started in onClick, so edits
     * made there appear without recreating this screen.
     */
    public override fun onResume() {
        super.onResume()

        val userEmail = findViewById<TextView>(
            R.id.email
        )
        userEmail.text = UserSession.Instance.email

        val accountState = UserSession.Instance.accountState
        if (accountState != "ACCOUNT_ACTIVE") {
            tvDeactivateAccount.text = "Reactivate Account"
            tvDeactivateAccount.setTextColor(Color.parseColor("#689F38"))
        } else {
            tvDeactivateAccount.text = "Deactivate Account"
            tvDeactivateAccount.setTextColor(Color.parseColor("#FF0000"))
        }

        val userBalance = UserSession.Instance.userBalance
        accountType.text = formatPrice(userBalance)

        val userAddress = findViewById<TextView>(
            R.id.firstName
        )
        // The string resource gets firstName and then nickname as its two format arguments;
        // reading userName here is the first access that makes Koin resolve it.
        userAddress.text = getString(R.string.settings_user_address, userName.firstName, userName.nickname)
    }

    /**
     * Koin's inject() is lazy: the store is fetched on first use, not when the activity is
     * constructed.
     */
    private val userName: UserProfileStore by inject()

    /**
     * Koin viewModel() scopes this to the activity, so it outlives configuration changes;
     * ReactivateListener reaches its analytics through the activity reference.
     */
    private val reactivateViewModel: ProfileAnalytics by viewModel()

    /**
     * A nested, not inner, class: it reaches the screen only through the constructor argument, and
     * Kotlin still lets it read the private reactivateViewModel.
     */
    class ReactivateListener(private val activity: SettingsScreen) : ApiCall.ApiResponseListener {

        override fun onResponse(response: ApiResponse) {
            val responseObject = response as ApiResponse?

            if (activity.isAlive() ) {

                // The success event is logged before the session state changes and before the
                // dialog is built.
                activity.reactivateViewModel.analytics.logEvent(AnalyticsEvent("account_reactivate_success"))

                // Hidden first, so the success dialog is not shown on top of the progress dialog.
                activity.hideProgressDialog()

                // Update user session account state
                UserSession.Instance.accountState = "ACCOUNT_ACTIVE"

                // Raise alert dialog.
                val builder = activity.createDialogBuilder()
                val title = activity.getString(R.string.reactivateAccountSuccess)
                val message = activity.getString(R.string.reactivateAccountMessage)
                val titleView = activity.dialogTitleView(title)
                builder.setCustomTitle(titleView)
                val bodyView = activity.dialogMessageView(message)
                builder.setView(bodyView)
                // OK is the only button, and its click goes to SettingsExitClickListener bound to
                // this activity.
                builder.setPositiveButton(activity.getString(R.string.okButtonText), SettingsExitClickListener(activity))
                builder.show()
            }
        }
    }

    lateinit var tvDeactivateAccount : TextView

    // Text view so it can be updated onResume
    lateinit var accountType : TextView

    // Click listener for the control.
    override fun onClick(view: View) {

        // Dispatches on the clicked view's id; an id not listed here does nothing.
        when (view.id) {

            R.id.settingsAccountBalance -> {
                val i = Intent(this, AccountBalanceActivity::class.java)
                // Both routes into AccountBalanceActivity pass ONBOARDING_KEY as false.
                i.putExtra("ONBOARDING_KEY", false)
                startActivity(i)
            }

            R.id.settingsChangeEmail -> {
                val changeEmailIntent = Intent(this,
                        ChangeEmailScreen::class.java)

                // Tell the change-email screen where it was opened from.
                changeEmailIntent.putExtra("origin",
                        "SettingsScreen")

                startActivity(changeEmailIntent)
            }

            R.id.deactivate_account -> {

                // Example: state "ACCOUNT_NEVER_ACTIVATED" shows "Reactivate Account" in onResume,
                // but a click opens the balance screen, not the dialog. Only states that match
                // neither branch reach the dialog.
                when(UserSession.Instance.accountState) {

                    "ACCOUNT_ACTIVE" -> {
                        // Load Account Deactivation Intent
                        val deactivationIntent = Intent(
                            this,
                            AccountDeactivationScreen::class.java)
                        startActivity(deactivationIntent)
                    }

                    "ACCOUNT_NEVER_ACTIVATED" -> {
                        val i = Intent(this, AccountBalanceActivity::class.java)
                        i.putExtra("ONBOARDING_KEY", false)
                        startActivity(i)
                    }

                    else -> {

                        val displayString = getString(R.string.reactivate_account_dialog_body)
                        val titleString = getString(R.string.reactivate_account_dialog_title)

                        val reactivateAccountAlert = this.createDialogBuilder()

                        val customTitleView = this.dialogTitleView(titleString)
                        reactivateAccountAlert.setCustomTitle(customTitleView)

                        val customMessageView = this.dialogMessageView(displayString)
                        reactivateAccountAlert.setView(customMessageView)

                        // Green "Reactivate" label for the positive button.
                        val activateHex = "#689F38"
                        val activationButtonText : Spanned?
                        val htmlString = "<font color='$activateHex'>Reactivate</font>"
                        // The flags overload of Html.fromHtml exists from API 24 (N); older
                        // devices fall back to the deprecated single-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            activationButtonText = Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            @Suppress("DEPRECATION")
                            activationButtonText = Html.fromHtml(htmlString)
                        }
                        // The Spanned text colors the button label; the click itself is handled by
                        // SettingsActivateClickListener.
                        reactivateAccountAlert.setPositiveButton(activationButtonText, SettingsActivateClickListener(this))

                        // Cancel button just dismisses the dialog.
                        reactivateAccountAlert.setNegativeButton("Cancel", null)

                        // Display the alert dialog on the screen.
                        reactivateAccountAlert.show()
                        return
                    }
                }
            }

            R.id.backButton -> {
                // Any RESULT_OK set earlier is delivered to the caller when the screen finishes
                // here.
                finish()
            }

            R.id.emailNotificationPreferences -> {
                val changeEmailIntent = Intent(this,
                    EmailNotificationsSettingsScreen::class.java)
                startActivity(changeEmailIntent)
            }

            R.id.settingsChangePassword -> {
                // Load Change Password Intent
                val intent = Intent(
                    this,
                    BaseFragmentActivity::class.java)

                val arguments = Bundle()
                // requireOldPassword takes the stored "ptunps" preference and defaults to false
                // when it was never saved.
                arguments.putBoolean("requireOldPassword",
                    AppExtensions.getPreference("ptunps", false)
                )
                // The fragment's arguments travel as a nested Bundle under "arg".
                intent.putExtra("arg", arguments);
                // The host activity gets the fragment by its canonical class name under
                // "fragment", so renaming or moving ChangePasswordFragment changes this value.
                intent.putExtra("fragment",
                    ChangePasswordFragment::class.java.canonicalName)
                startActivity(intent)
            }

            // Hook setting to update username
            R.id.settingsChangeUsername -> {
                // Starts ChangeUserNameScreen; onResume refreshes the name row when the user comes
                // back.
                val changeUsernameIntent = Intent(this,
                        ChangeUserNameScreen::class.java)
                startActivity(changeUsernameIntent)
            }
        }
    }

    companion object {

        const val NO_FLAGS = 0
    }
}
