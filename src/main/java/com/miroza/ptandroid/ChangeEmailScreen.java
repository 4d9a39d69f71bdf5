/*
 * Lets the user type a new email address twice and sends it to the server as a verification
 * request. onCreate builds the screen, reads the "tentative" extra and tracks the view model's
 * analytics on a fresh start only. onClick validates the two fields and, when they match, queues
 * an EmailTypeRequest tagged "ChangeEmailScreen" on the shared RequestManager queue, with
 * ChangeEmailSuccessListener and ChangeEmailErrorListener handling the reply.
 * showChangeEmailDialog shows a result dialog whose OK button is handled by
 * ChangeEmailDialogListener. onStop cancels requests with the same tag and hides the loading
 * indicator.
 */
package com.miroza.ptandroid;

import app.util.text.TextUtils2;
import app.util.AppExtensions;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.miroza.ptandroid.bases.BaseActivity;

import app.location.base.ServerUrls;
import app.callbacks.ChangeEmailDialogListener;
import app.callbacks.ChangeEmailErrorListener;
import app.callbacks.ChangeEmailSuccessListener;
import app.callbacks.DialogDismissListener;
import analytics.core.AnalyticsEvent;
import app.geofence.log.net.HeaderObjectRequest;
import app.request.verify.EmailTypeRequest;
import app.presentation.account.email.change.ChangeEmailAnalytics;
import app.presentation.account.email.change.ChangeEmailViewModelProvider;
import app.request.ApiRequests;
import app.request.FontType;
import app.notification.RequestManager;
import app.notification.UserSession;
import com.android.volley.Request;
import com.android.volley.Response;

public class ChangeEmailScreen extends BaseActivity implements View.OnClickListener {
    public EditText emailField;
    public EditText confirmEmailField;
    /**
     * Filled from the "tentative" intent extra in onCreate; it picks the "tentative-users" or
     * "users" segment of the request URL.
     */
    public boolean isTentative = false;
    public static final int ZERO = 0;

    /**
     * Wraps the error callback and applies the retry policy to the outgoing request.
     */
    public final ApiRequests verificationManager = new ApiRequests();
    public final ChangeEmailViewModelProvider verifyPresenter = new ChangeEmailViewModelProvider(this);

    /**
     * The success flag goes to ChangeEmailDialogListener, which handles the OK tap, so one dialog
     * shape serves both outcomes.
     */
    public final void showChangeEmailDialog(boolean success, String title, String content) {
        AlertDialog.Builder builderDialog = AppExtensions.createDialogBuilder(this);
        TextView titleView = AppExtensions.dialogTitleView(this, title);
        TextView contentView = AppExtensions.dialogMessageView(this, content);
        builderDialog.setCustomTitle(titleView);
        builderDialog.setView(contentView);
        builderDialog.setPositiveButton(R.string.ok, new ChangeEmailDialogListener(this, success));
        builderDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 8192 is passed as both value and mask, so only those bits are set, before the content
        // view is added.
        ChangeEmailScreen.this.getWindow().setFlags(8192, 8192);
        overridePendingTransition(R.anim.anim_push_left_in, R.anim.anim_push_left_out);
        // Must come before setContentView, as the custom title layout is set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.activity_change_email);
        ChangeEmailAnalytics viewModel = verifyPresenter.getViewModel();
        // savedInstanceState is null only on a fresh start, so a recreated activity does not track
        // the view a second time.
        if (savedInstanceState == null) {
            viewModel.track();
        }
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);
        ((TextView) findViewById(R.id.titleTv)).setText(R.string.change_your_email);
        ((TextView) findViewById(R.id.titleTv)).setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));
        findViewById(R.id.back_img).setOnClickListener(this);
        // A missing extra counts as false, which selects the "users" path.
        isTentative = getIntent().getBooleanExtra("tentative", false);
        emailField = (EditText) findViewById(R.id.email);
        confirmEmailField = (EditText) findViewById(R.id.confirm_email);
        Button cancelButton = (Button) findViewById(R.id.cancel_btn);
        Button verifyButton = (Button) findViewById(R.id.verify_btn);
        cancelButton.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));
        verifyButton.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));
        cancelButton.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                return;

            case R.id.cancel_btn:
                verifyPresenter.getViewModel().getAnalytics().notifyEvent(new AnalyticsEvent.ViewClicked("clicked_cancel", "v1"));
                finish();
                return;

            case R.id.verify_btn:
                String email = TextUtils2.readTrimmedText(emailField);
                String confirmEmail = TextUtils2.readTrimmedText(confirmEmailField);
                TextView title = AppExtensions.dialogTitleView(this, getString(R.string.change_email_dialog_title));
                TextView content = AppExtensions.dialogMessageView(this, null);
                boolean b = true;
                if (email.equals("")) {
                    content.setText(R.string.please_enter_new_email_address);
                    b = false;
                } else if (confirmEmail.equals("")) {
                    content.setText(R.string.please_confirm_new_email_address);
                    b = false;
                } else if (email.equals(confirmEmail)) {
                    // No dialog is shown in this branch, so the blank text is never displayed.
                    content.setText("");
                } else {
                    content.setText(R.string.email_address_does_not_match);
                    b = false;
                }
                // All three failure branches share this dialog, and DialogDismissListener closes
                // it on OK.
                if (!b) {
                    AlertDialog.Builder builder = AppExtensions.createDialogBuilder(this);
                    builder.setCustomTitle(title);
                    builder.setView(content);
                    builder.setPositiveButton(R.string.ok, DialogDismissListener.INSTANCE);
                    builder.show();
                }
                if (b) {
                    // The address is read again from the field with trim() instead of reusing
                    // email.
                    String emailValue = emailField.getText().toString().trim();
                    // The loading indicator shown here is hidden in onStop.
                    showLoading();
                    EmailTypeRequest body = new EmailTypeRequest(emailValue);
                    ChangeEmailSuccessListener successListener = new ChangeEmailSuccessListener(this, emailValue);
                    ChangeEmailErrorListener errorCallback = new ChangeEmailErrorListener(this);
                    RequestManager requestManager = RequestManager.Instance;
                    String userId = UserSession.Instance.getUserId();
                    String userType = isTentative ? "tentative-users" : "users";
                    // With user id 42 and isTentative true, this gives serverUrl() +
                    // "/v2/tentative-users/42/verifications/".
                    String url = ServerUrls.serverUrl() + "/v2/" + userType + "/" + userId + "/verifications/";
                    Response.ErrorListener errorListener = verificationManager.wrapListener(errorCallback);
                    // 1 is Volley's Request.Method.POST; the "ChangeEmailScreen" tag must match
                    // the one cancelled in onStop.
                    Request request = TextUtils2.applyRetryPolicyAndTag(verificationManager, new HeaderObjectRequest(1, url, body, successListener, errorListener), "ChangeEmailScreen");
                    requestManager.requestQueue.add(request);
                    return;
                }
                return;

            default:
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.anim_push_left_in_reverse, R.anim.anim_push_left_out_reverse);
    }

    @Override
    public void onStop() {
        // Uses the tag set in onClick, so a request still in flight has its response dropped once
        // the screen stops.
        RequestManager.Instance.cancelByTag("ChangeEmailScreen");
        // Hides the indicator even when cancellation means no listener will run.
        hideLoading();
        super.onStop();
    }
}
