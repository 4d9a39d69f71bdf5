/*
 * Runs an onboarding screen that offers location access and a way to skip account setup, then
 * sends the user on to the next onboarding screen. Tapping the settings text fetches the last
 * location if permission is already granted; otherwise it shows an allow-location popup, and the
 * popup's continue and settings actions come back through onContinue and onGoToSettings. The skip
 * link, onContinue and the back button all open the same skip dialog, while a
 * SkipAccountSetupObserver watches the dialog state. An optional overlay URL passed through
 * createIntent is shown in a web dialog when the screen opens.
 */
package com.miroza.ptandroid.ui.onboarding

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.account.link.dialog.SkipAccountSetupDialog
import app.account.link.dialog.SkipAccountSetupObserver
import app.adapter.WebDialogBuilder
import app.ui.isLocationPermissionGranted
import app.onboarding.AddVehicleNavigator
import app.onboarding.DashboardNavigator
import app.onboarding.LocationSuccessCoroutine
import app.onboarding.OnLocationSuccessRef
import app.ui.dialog.state.DialogViewModel
import resources.StringResolver
import app.onboarding.model.ScreenAnalytics
import app.location.permission.ContinueListener
import app.location.permission.LocationPermissionPage
import app.location.permission.SettingsListener
import app.location.geo.LocationResolver
import app.notification.UserSession
import app.util.openAppSettings
import app.util.AppExtensions.dismissOnDestroy
import app.util.setLinkedText
import com.miroza.ptandroid.R
import com.miroza.ptandroid.bases.BaseActivity
import com.miroza.ptandroid.presentation.user.location.ShowAllowLocationPopup
import com.miroza.ptandroid.ui.user.account.balance.AccountBalanceActivity
import com.miroza.ptandroid.ui.user.account.payment.OnboardingCreditCardsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Onboarding step that asks for location access, lets the user skip the account
 * setup and routes to the next onboarding screen.
 */
class AccountSetupStepsActivity : BaseActivity(), ContinueListener, SettingsListener {
    /**
     * Screen analytics bound to the page name "page_onboard_overlay"; it tracks the screen, the
     * skip link and the overlay event.
     */
    val viewModel: ScreenAnalytics by viewModel { parametersOf("page_onboard_overlay") }
    val flowController: LocationPermissionPage by viewModel()
    /**
     * Both navigators are injected with this activity as their parameter.
     */
    private val analytics: DashboardNavigator by inject { parametersOf(this) }
    private val dialogHandler: AddVehicleNavigator by inject { parametersOf(this) }

    private val stateHolder: DialogViewModel by viewModel()
    val resourcesProvider: StringResolver by inject()
    val config: LocationResolver by inject()
    /**
     * Read lazily from the intent extras; a missing or non-String extra gives null.
     */
    private val signUpOverlayUrl: String? by
    lazy { intent?.extras?.get(SIGN_UP_OVERLAY_URL) as? String }
    private val overlayPopup = WebDialogBuilder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked only on a fresh start, so recreating the activity from saved state does not
        // count the screen a second time.
        if (savedInstanceState == null) {
            viewModel.trackScreen()
        }
        overridePendingTransition(R.anim.dialog_fade_in, R.anim.dialog_fade_out)
        // Android requires the title feature to be requested before setContentView and set with
        // setFeatureInt after it, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.new_account_setup_steps_layout)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_layout)
        // The back button is hidden because back presses are handled by BackPressCallback.
        findViewById<View>(R.id.back_button).visibility = View.GONE
        setLinkedText(
            R.string.btn_set_up_budget_later,
            View.OnClickListener {
                // The skip is tracked with this screen's name before the skip dialog is shown.
                viewModel.trackSkip(viewModel.screenName)
                SkipAccountSetupDialog.showSkipAccountSetupDialog(
                    resourcesProvider,
                    supportFragmentManager,
                    lifecycle
                )
            })
        findViewById<TextView>(R.id.tvSettings).setOnClickListener {
            if (isLocationPermissionGranted()) {
                // If permission is already granted, the popup is skipped and the location is
                // fetched directly.
                fetchLastLocation(OnLocationSuccessRef(::onLocationSuccess))
            } else {
                flowController.trackScreen()
                // The activity is passed twice; it implements both ContinueListener and
                // SettingsListener.
                ShowAllowLocationPopup(lifecycle).showPopup(findViewById(R.id.background), this, this)
            }
        }

        // The observer receives the dashboard navigator, the state holder, the tag
        // "AccountSetupSteps" and the deeplink.
        stateHolder.state.observe(
            this,
            SkipAccountSetupObserver(
                analytics,
                stateHolder,
                "AccountSetupSteps",
                deeplink
            )
        )
        // The callback is tied to this activity's lifecycle and is enabled from the start, so a
        // back press shows the skip dialog instead of closing the screen.
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(resourcesProvider, supportFragmentManager, lifecycle)
        )
        // A null or empty URL skips the overlay; otherwise the analytics point is sent before the
        // dialog is shown.
        if (!signUpOverlayUrl.isNullOrEmpty()) {
            viewModel.analytics.dispatchPoint("toll_match_onboard_popup")
            overlayPopup.showDialog(
                null,
                "$signUpOverlayUrl",
                null,
                false
            ).dismissOnDestroy(lifecycle)
        }
    }

    /**
     * Shows the dialog that lets the user skip the account setup.
     */
    override fun onContinue() {
        // This path uses the location page's skip tracking, while the skip link uses viewModel.
        flowController.trackSkip(flowController.screenName)
        SkipAccountSetupDialog.showSkipAccountSetupDialog(
            resourcesProvider,
            supportFragmentManager,
            lifecycle
        )
    }

    override fun onGoToSettings() {
        if (isLocationPermissionGranted()) {
            fetchLastLocation(OnLocationSuccessRef(::onLocationSuccess))
        } else {
            // Settings are opened with the same request code that onRequestPermissionsResult
            // checks.
            openAppSettings(REQUEST_PERMISSION_SETTING)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            // If granted, the location is fetched; if denied, the user moves on without a
            // location. Each outcome is tracked under "onboard".
            if (isLocationPermissionGranted()) {
                fetchLastLocation(OnLocationSuccessRef(::onLocationSuccess))
                flowController.trackPermissionGranted("onboard")
            } else {
                navigateNext()
                flowController.trackPermissionDenied("onboard")
            }
        }
    }

    /**
     * Picks the next screen from the session. With no current card it opens
     * OnboardingCreditCardsActivity. With a card and an account never activated, it opens
     * AccountBalanceActivity with ONBOARDING_KEY true. With an activated account it opens the
     * dashboard if there is an active vehicle, and the add-vehicle screen if not. This activity is
     * not finished here.
     */
    fun navigateNext() {
        if (UserSession.Instance.getCurrentCard() == null) {
            val intent = Intent(this, OnboardingCreditCardsActivity::class.java)
            startActivity(intent)
        } else {
            if (UserSession.Instance.isAccountNeverActivated()) {
                val intent = Intent(this, AccountBalanceActivity::class.java)
                intent.putExtra("ONBOARDING_KEY", true)
                startActivity(intent)
            } else {
                if (UserSession.Instance.hasActiveVehicle()) {
                    analytics.openDashboard("AccountSetupSteps", deeplink)
                } else {
                    dialogHandler.openAddVehicle()
                }
            }
        }
    }

    private fun onLocationSuccess(location: Location?) {
        // Runs on the IO dispatcher in lifecycleScope, so the work is cancelled when the activity
        // is destroyed; location may be null.
        lifecycleScope.launch(Dispatchers.IO) {
            LocationSuccessCoroutine(this@AccountSetupStepsActivity, location).run()
        }
    }

    companion object {
        private const val REQUEST_PERMISSION_SETTING: Int = 770
        /**
         * The same key is used to write the extra in createIntent and to read it in
         * signUpOverlayUrl.
         */
        private const val SIGN_UP_OVERLAY_URL = "SIGN_UP_OVERLAY_URL"

        /**
         * @param context          context
         * @param originTag        tag of the screen that opened this flow
         * @param deeplink         deeplink (optional)
         * @param signUpOverlayUrl signUpOverlayUrl (optional)
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            originTag: String,
            deeplink: String?,
            signUpOverlayUrl: String?,
        ): Intent {
            val intent: Intent = Intent(context, AccountSetupStepsActivity::class.java)
            // The origin extra is always written, and the deeplink only when it is non-null.
            intent.putExtra("origin", originTag)
            deeplink?.let {
                intent.putExtra("deeplink", it)
            }
            // The overlay extra is written on every call, even when it is null; the isNullOrEmpty
            // check in onCreate then skips the popup.
            signUpOverlayUrl.also {
                intent.putExtra(
                    SIGN_UP_OVERLAY_URL,
                    it
                )
            }
            return intent
        }
    }

    /**
     * Holds what the skip dialog needs so back presses can open it outside the activity's own
     * methods.
     */
    class BackPressCallback(
        private val resourcesProvider: StringResolver,
        private val supportFragmentManager: FragmentManager,
        private val lifecycle: Lifecycle,
    ) : OnBackPressedCallback(true) {
        /**
         * Every back press opens the skip dialog, because the callback is never disabled here.
         */
        override fun handleOnBackPressed() {
            SkipAccountSetupDialog.showSkipAccountSetupDialog(resourcesProvider, supportFragmentManager, lifecycle)
        }
    }
}
