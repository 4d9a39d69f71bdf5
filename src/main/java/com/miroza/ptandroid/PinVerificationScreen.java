/*
 * Runs the sign-up PIN step. The user types a PIN of up to four characters, and proceed passes it,
 * with a submit callback, to a permission helper taken from the dependency holder. Resend posts
 * the session email to the tentative-user verifications endpoint. When the feature resolver has
 * not fetched yet, startup checks location permission, which moves between a rationale popup, the
 * system dialog with request code 206 and a last-location fetch. Back presses, whether from the
 * key or from the dispatcher callback, open a non-cancelable warning instead of leaving. onDestroy
 * cancels the tagged network request and the verification job.
 */
package com.miroza.ptandroid;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.miroza.ptandroid.bases.BaseActivity;

import app.callbacks.FinishClickListener;
import app.callbacks.PinLocationListener;
import app.callbacks.PinSubmitLambda;
import app.callbacks.PinErrorDialogListener;
import app.callbacks.PinSuccessListener;
import analytics.core.AnalyticsEvent;
import app.permission.location.LocationPermissionHandler;
import app.request.verify.EmailTypeRequest;
import app.domain.settings.RemoteConfigSource;
import app.util.AppExtensions;
import app.geofence.log.net.HeaderObjectRequest;
import app.geofence.update.UserStateUpdateWrapper;
import app.notification.RequestManager;
import app.notification.UserSession;
import app.request.ApiRequests;
import app.request.FontType;
import app.location.permission.LocationPermissionPopup;
import app.location.permission.SettingsListener;
import app.pin.verification.PinVerificationAnalytics;
import app.pin.verification.PinVerificationDependencies;
import app.pin.verification.PinVerificationLayout;
import app.ui.ContextUtilsKt;
import app.util.text.TextUtils2;
import app.location.base.ServerUrls;
import com.android.volley.Request;
import com.android.volley.Response;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;

public class PinVerificationScreen extends BaseActivity implements View.OnClickListener, SettingsListener {
    public static final int UNUSED_INDEX = 0;
    public TextView title;
    public EditText pinInput;
    public RelativeLayout resendLayout;
    public Button proceedButton;
    public UserStateUpdateWrapper verificationJobHolder;
    public ApiRequests requestQueue;
    public String deeplink;
    /**
     * Dependency holder that supplies the layout ids, analytics, the permission helper used on
     * proceed, the PIN repository and the feature resolver. It is a final field, so all lifecycle
     * methods share one instance.
     */
    public final PinVerificationDependencies presenter = new PinVerificationDependencies(this);
    public final LocationPermissionPopup permissionHelper = new LocationPermissionPopup(this);
    /**
     * Enabled from construction and registered in onCreate with this activity as lifecycle owner,
     * so back navigation through the dispatcher shows the warning instead of finishing.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            showExitWarning();
        }
    };

    /**
     * The boolean is read back in onCreate under the same key to decide the promo code label's
     * visibility.
     */
    public static Intent createIntent(boolean showPromoCode, Context context) {
        Intent intent = new Intent(context, PinVerificationScreen.class);
        intent.putExtra("PROMO_CODE_KEY", showPromoCode);
        return intent;
    }

    /**
     * Without permission, true shows the rationale popup over the background view, while false
     * asks the system directly with code 206. With permission already held, it fetches the last
     * location through a PinLocationListener. The popup's settings action and a full grant both
     * re-enter here with false.
     */
    public final void checkLocationPermission(boolean showPopup) {
        if (!ContextUtilsKt.isLocationPermissionGranted(this)) {
            if (showPopup) {
                permissionHelper.showPopup(findViewById(R.id.background), AppExtensions.getLocationRationale(this));
            } else {
                // Request code 206 must match the check in onRequestPermissionsResult, otherwise
                // the result is ignored.
                ActivityCompat.requestPermissions(this,
                        new String[]{"android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"}, 206);
            }
        } else {
            fetchLastLocation(new PinLocationListener(this));
        }
    }

    public final void showExitWarning() {
        AlertDialog.Builder builder = AppExtensions.createDialogBuilder(this);
        TextView titleView = AppExtensions.dialogTitleView(this, "Warning");
        builder.setCustomTitle(titleView);
        TextView messageView = AppExtensions.dialogMessageView(this,
                "If you do not verify your account, Sign Up will not be completed.\n\n Are you sure you want to go back?");
        builder.setView(messageView);
        FinishClickListener finishListener = new FinishClickListener(this);
        builder.setPositiveButton("Yes", finishListener);
        builder.setNegativeButton("No", null);
        // Not cancelable, so touching outside or pressing back cannot dismiss it; only Yes, which
        // goes to the finish listener, or No, which just closes it, ends the dialog.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        AppExtensions.dismissOnDestroy(dialog, getLifecycle());
        dialog.show();
    }

    /**
     * Disables the resend row and shows loading before queuing; nothing in this method turns them
     * back on.
     */
    public final void resendPin() {
        TextUtils2.dispatchMarker("clicked_resend_pin", null, 2, presenter.getAnalytics().getAnalytics());
        AppExtensions.setViewEnabled(resendLayout, false);
        showLoading();
        ApiRequests requests = this.requestQueue;
        UserSession session = UserSession.Instance;
        String email = session.getEmail();
        EmailTypeRequest body = new EmailTypeRequest(email);
        PinSuccessListener successListener = new PinSuccessListener(this);
        PinErrorDialogListener errorListener = new PinErrorDialogListener(this);
        RequestManager manager = RequestManager.Instance;
        String userId = session.getUserId();
        // Built from the session user id, e.g. user id abc gives the server base plus
        // /v2/tentative-users/abc/verifications/. The request body carries the session email.
        String url = ServerUrls.serverUrl() + "/v2/tentative-users/" + userId + "/verifications/";
        Response.ErrorListener wrappedErrorListener = requests.wrapListener(errorListener);
        // The tag lets onDestroy cancel this request through RequestManager if the screen closes
        // first.
        Request request = TextUtils2.applyRetryPolicyAndTag(requests,
                new HeaderObjectRequest(1, url, body, successListener, wrappedErrorListener), "PinVerificationScreen");
        manager.requestQueue.add(request);
    }

    @Override
    public void onGoToSettings() {
        checkLocationPermission(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                onBackPressed();
                break;
            case R.id.edit_email:
                {
                    presenter.getAnalytics().getAnalytics().notifyEvent(new AnalyticsEvent.ViewClicked("clicked_edit_email", "v1"));
                    Intent intent = new Intent(this, ChangeEmailScreen.class);
                    intent.putExtra("userId", UserSession.Instance.getUserId());
                    intent.putExtra("tentative", true);
                    startActivity(intent);
                    break;
                }
            case R.id.proceed_button:
                {
                    TextUtils2.dispatchMarker("clicked_proceed_pin", null, 2, presenter.getAnalytics().getAnalytics());
                    // No length check here; the input filter set in onCreate already caps the
                    // field at four characters, and this text goes into the submit callback.
                    String pin = TextUtils2.readTrimmedText(pinInput);
                    // Disabling the button while loading shows blocks a second submit; nothing in
                    // this method re-enables it.
                    AppExtensions.setViewEnabled(proceedButton, false);
                    showLoading();
                    LocationPermissionHandler tokenSource = presenter.getResendAnalytics();
                    // Submission runs through the helper's callback rather than directly, and the
                    // helper itself is passed to the callback alongside the PIN.
                    tokenSource.requestPermission(this, new PinSubmitLambda(this, tokenSource, pin));
                    View focus = getCurrentFocus();
                    // The keyboard is hidden only when some view has focus and the service was
                    // found, since hiding needs that view's window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    if (focus != null && imm != null) {
                        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    break;
                }
            case R.id.resend_layout:
                resendPin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_right, R.anim.push_out_left);
        // Window features must be requested before setContentView; the same feature id 7 gets the
        // pin_title_bar layout a few lines later.
        requestWindowFeature(7);
        setContentView(presenter.getLayout().getLayoutRes());
        PinVerificationAnalytics analytics = presenter.getAnalytics();
        boolean restored = savedInstanceState != null;
        // Tracked only on a fresh start, so recreation with saved state, such as after rotation,
        // does not count the page twice.
        if (!restored) {
            analytics.trackPinPage();
        }
        getWindow().setFeatureInt(7, R.layout.pin_title_bar);
        requestQueue = new ApiRequests();
        verificationJobHolder = presenter.getPinRepository();
        ((TextView) findViewById(R.id.page_title)).setText(presenter.getLayout().getTitleRes());
        TextView pinTitle = (TextView) findViewById(R.id.page_title);
        FontType titleFont = FontType.TITLE_FONT;
        pinTitle.setTypeface(AppExtensions.getTypeface(this, titleFont));
        findViewById(R.id.back_button).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        pinInput = (EditText) findViewById(R.id.pin_input);
        resendLayout = (RelativeLayout) findViewById(R.id.resend_layout);
        TextView contentText = (TextView) findViewById(R.id.info_text);
        (proceedButton = (Button) findViewById(R.id.proceed_button)).setTypeface(AppExtensions.getTypeface(this, titleFont));
        contentText.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT));
        // Caps the PIN at four characters, e.g. a fifth typed digit is dropped.
        pinInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        deeplink = getDeeplink();
        String intentMessage = getIntent().getStringExtra("infoMessage");
        // The optional infoMessage extra replaces the info text and makes it visible; without it,
        // the layout's own text and visibility stay.
        if (intentMessage != null) {
            contentText.setText(intentMessage);
            contentText.setVisibility(0);
        }
        // The permission flow starts with the rationale popup only while the feature resolver
        // reports nothing fetched.
        if (!presenter.getFeatureResolver().isFetched()) {
            checkLocationPermission(true);
        }
        proceedButton.setOnClickListener(this);
        resendLayout.setOnClickListener(this);
        findViewById(R.id.edit_email).setOnClickListener(this);
        TextView promo = (TextView) findViewById(R.id.promo_code_label);
        if (promo != null) {
            promo.setTypeface(AppExtensions.getTypeface(this, titleFont));
            // Three cases: a true intent flag gives 0, false gives 8, and no intent gives 4. The
            // null check above covers layouts that lack the label.
            promo.setVisibility(getIntent() != null ? !getIntent().getBooleanExtra("PROMO_CODE_KEY", false) ? 8 : 0
                    : 4);
        }
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public void onDestroy() {
        // Cancels the resend request tagged in resendPin, then the repository's coroutine job,
        // before calling super.
        RequestManager.Instance.cancelByTag("PinVerificationScreen");
        UserStateUpdateWrapper holder = this.verificationJobHolder;
        if (holder != null) {
            try {
                Job job = holder.job;
                if (job != null) {
                    // A CancellationException thrown here is only printed, so super.onDestroy
                    // still runs.
                    job.cancel(null);
                }
            } catch (CancellationException e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Handled here as well as by backCallback, so the hardware back key also shows the
        // warning, and returning true stops the default finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitWarning();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the exit animation each time the screen pauses, paired with the enter animation set
        // in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 206) {
            // Starts false and becomes true only when the loop reaches the last index without a
            // non-zero result. The first non-zero result shows the popup again and stops the loop,
            // e.g. results [0, -1] show the popup and track a denial. An empty array also ends as
            // a denial.
            boolean allGranted = false;
            for (int index = 0; index < permissions.length; index++) {
                if (grantResults[index] != 0) {
                    permissionHelper.showPopup(findViewById(R.id.background), AppExtensions.getLocationRationale(this));
                    break;
                }
                if (index == permissions.length - 1) {
                    allGranted = true;
                }
            }
            if (allGranted) {
                presenter.getAnalytics().trackPermissionGranted("pin");
                // Re-enters the check with false, which with permission held takes the
                // last-location branch.
                checkLocationPermission(false);
                return;
            }
            presenter.getAnalytics().trackPermissionDenied("pin");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, so the shown email follows whatever UserSession holds after
        // returning from another screen such as the email editor.
        title.setText(UserSession.Instance.getEmail());
    }
}
