/*
 * Handles a successful signup response. It hides the loading indicator and stores the new user's
 * id, verified state, token and profile fields in the shared user session. It then either shows a
 * server-supplied popup or goes straight to the next screen. The popup's OK button calls back into
 * navigateAfterSignup through ButtonClickListener with the same values, so both paths end in the
 * same navigation. navigateAfterSignup reads the verified state from the session, so the session
 * must be filled before it runs. A malformed response is logged, shown as a toast and reported to
 * analytics instead of navigating.
 */
package app.profile.signup;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.miroza.ptandroid.R;

import app.activity.LoadingCallback;
import app.auth.roles.UserRoleChecker;
import app.di.TermsRequestContext;
import app.notification.UserSession;
import app.onboarding.model.SignUpAnalytics;
import app.permission.location.LocationPermissionHandler;
import app.util.AppExtensions;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupResponseListener implements Response.Listener<JSONObject> {

    /**
     * When true, the user object is taken out of the response by UserSession.extractUser; when
     * false, the whole response is treated as the user object.
     */
    public final boolean wrapResponse;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String promoCode;
    public final SignUpAnalytics signupTracker;
    public final TermsRequestContext navigator;
    public final LoadingCallback progressListener;
    public final Context context;
    public final boolean onboarding;
    public final LocationPermissionHandler loadingState;

    public SignupResponseListener(boolean wrapResponse, String firstName, String lastName, String email, String promoCode,
                           SignUpAnalytics signupTracker, TermsRequestContext navigator,
                           LoadingCallback progressListener, Context context,
                           boolean onboarding, LocationPermissionHandler loadingState) {

        this.wrapResponse = wrapResponse;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.promoCode = promoCode;
        this.signupTracker = signupTracker;
        this.navigator = navigator;
        this.progressListener = progressListener;
        this.context = context;
        this.onboarding = onboarding;
        this.loadingState = loadingState;
    }

    @Override
    public void onResponse(JSONObject originalResponse) {

        // Hidden before any parsing, so the indicator is cleared even when the response can't be
        // read.
        progressListener.hideLoading();

        try {

            loadingState.setTrackingEnabled(true);

            final String infoMessage =
                    originalResponse.has("infoMessage") ? originalResponse.getString("infoMessage") : "";

            final UserSession sessionManager = UserSession.Instance;
            sessionManager.setNewUser();

            final JSONObject userInfo = wrapResponse ? UserSession.extractUser(originalResponse) : originalResponse;
            // The id is required: if it is missing, getString throws JSONException and the catch
            // block below runs.
            sessionManager.setUserId(userInfo.getString("id"));
            // The user counts as verified only when userType is present and UserRoleChecker
            // accepts it, so a response with no userType leaves the user unverified.
            sessionManager.setVerified(originalResponse.has("userType") && UserRoleChecker.isUserRole(originalResponse.getString("userType")));
            // A bearerToken is read, and required, only for verified users; for unverified users
            // no session is set here.
            if (sessionManager.isVerified())
                sessionManager.setSession(originalResponse.getString("bearerToken"));

            sessionManager.setFirstName(firstName);
            sessionManager.setLastName(lastName);
            sessionManager.setEmail(email);
            // Every new signup starts in this state, and navigateAfterSignup later passes it to
            // the analytics userType call.
            sessionManager.setAccountState("ACCOUNT_NEVER_ACTIVATED");

            // The account id comes from the user object, while the overlay flag comes from the
            // top-level response.
            final String accountId = AppExtensions.JSONString(userInfo, "accountId");
            final String overlayFlag = AppExtensions.JSONString(originalResponse, "_showOverlay");

            // A popupMessage object must hold both title and body; with a popup, navigation waits
            // until its OK button is pressed.
            if (originalResponse.has("popupMessage")) {
                final JSONObject popupMessage = originalResponse.getJSONObject("popupMessage");
                showPopupMessage(popupMessage.getString("title"), popupMessage.getString("body"), infoMessage, accountId, overlayFlag);
            } else {
                navigateAfterSignup(infoMessage, accountId, overlayFlag);
            }

        } catch (JSONException e) {
            AppExtensions.logException(e);
            final String errorMessage = "Problem with understanding server message.";
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            signupTracker.trackError(errorMessage);
        }
    }

    public final void navigateAfterSignup(String infoMessage, String accountId, String overlayFlag) {

        // The result of hasText decides whether the promo code counts; when it does, the user sees
        // a confirmation toast and the code is tracked.
        boolean hasPromoCode = AppExtensions.hasText(promoCode);

        if (hasPromoCode) {
            Toast.makeText(context, R.string.info_promo_code_accepted,
                    Toast.LENGTH_LONG).show();
            signupTracker.trackPromo(promoCode);
        }

        UserSession sessionManager = UserSession.Instance;
        signupTracker.userType(sessionManager.getAccountState(), accountId);

        // There are three outcomes: a verified user in onboarding goes to account setup with the
        // overlay flag; a verified user outside onboarding logs the onboard_complete display and
        // opens the dashboard; an unverified user goes to verification with the info message and
        // whether a promo code was given.
        if (sessionManager.isVerified()) {
            if (onboarding) {
                navigator.startAccountSetup(overlayFlag);
            } else {
                signupTracker.targetDisplay("onboard_complete");
                navigator.startDashboard();
            }
        } else
            navigator.startVerification(infoMessage, hasPromoCode);

    }

    public final void showPopupMessage(String title, String message, String infoMessage, String accountId, String overlayFlag) {

        final AlertDialog.Builder alertDialogBuilder = AppExtensions.createDialogBuilder(context);

        TextView alertTitle = AppExtensions.dialogTitleView(context, title);
        alertDialogBuilder.setCustomTitle(alertTitle);

        TextView alertMessage = AppExtensions.dialogMessageView(context, message);
        alertDialogBuilder.setView(alertMessage);

        DialogInterface.OnClickListener clickListener = new ButtonClickListener(this, infoMessage, accountId, overlayFlag);
        alertDialogBuilder.setPositiveButton("OK", clickListener);

        // Back presses and outside touches can't close the popup, so they can't skip navigation;
        // OK is the only way on.
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.show();
    }

}
