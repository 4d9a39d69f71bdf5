/*
 * Screen that either changes a password, with the old one required, or sets one for the first
 * time, chosen by the requireOldPassword flag. onViewCreated reads that flag, binds the views and
 * attaches a text watcher that marks five rule hints valid or invalid as the new password is
 * typed. onClick validates the inputs and queues one of three JSON requests, all tagged
 * "ChangePasswordFragment" so that onStop can cancel them together. The listener classes in this
 * package then hide loading and re-enable Next, and on success they call showSuccessDialog.
 */
package app.callbacks;

import app.util.text.TextUtils2;
import app.util.AppExtensions;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;


import app.request.login.EmptyLoginRequest;
import app.dialog2.NavigationFragment;
import app.geofence.log.net.HeaderObjectRequest;
import app.notification.RequestManager;
import app.notification.UserSession;
import app.request.ApiRequests;
import app.request.FontType;
import app.security.password.PasswordRules;
import app.location.base.ServerUrls;
import com.android.volley.Request;
import com.miroza.ptandroid.R;

public class ChangePasswordFragment extends NavigationFragment implements View.OnClickListener {
    public static final int NONE = 0;

    /**
     * Selects change mode or set mode. It controls whether the old-password field is shown, which
     * request body and listeners are used, and which message the success dialog shows.
     */
    public boolean requireOldPassword;

    public ApiRequests apiRequests;

    /**
     * Disabled while a password request is in flight, and re-enabled by the error and success
     * listeners or by onStop.
     */
    public Button nextButton;

    public EditText oldPasswordInput;

    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public TextView lengthHint;
    public TextView specialHint;
    public TextView numberHint;
    public TextView caseHint;
    public TextView symbolHint;
    /**
     * Loaded in onViewCreated. The watcher puts validIcon beside each hint whose rule holds and
     * invalidIcon beside the others.
     */
    public Drawable invalidIcon;
    public Drawable validIcon;
    /**
     * Only afterTextChanged does any work. Each edit re-checks the whole text against all five
     * rules and updates the start drawable of every hint view that is bound. The rules only drive
     * these icons; onClick does not consult them before sending.
     */
    public final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable != null) {
                String password = editable.toString();
                kotlin.text.Regex regex = PasswordRules.DIGIT_PATTERN;
                // Length rule needs eight or more characters. For example, "abc1234" (7) gets the
                // invalid icon and "abc12345" (8) gets the valid one.
                boolean longEnough = password.length() >= 8;
                TextView textView = ChangePasswordFragment.this.lengthHint;
                if (textView != null) {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(longEnough ? ChangePasswordFragment.this.validIcon : ChangePasswordFragment.this.invalidIcon, (Drawable) null, (Drawable) null, (Drawable) null);
                }
                // Kotlin's Regex.matches succeeds only when the pattern matches the entire text,
                // not just a part of it.
                boolean hasSpecial = PasswordRules.SPECIAL_CHARACTER_PATTERN.matches(password);
                TextView textView2 = ChangePasswordFragment.this.specialHint;
                if (textView2 != null) {
                    textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(hasSpecial ? ChangePasswordFragment.this.validIcon : ChangePasswordFragment.this.invalidIcon, (Drawable) null, (Drawable) null, (Drawable) null);
                }
                boolean hasDigit = regex.matches(password);
                TextView textView3 = ChangePasswordFragment.this.numberHint;
                if (textView3 != null) {
                    textView3.setCompoundDrawablesRelativeWithIntrinsicBounds(hasDigit ? ChangePasswordFragment.this.validIcon : ChangePasswordFragment.this.invalidIcon, (Drawable) null, (Drawable) null, (Drawable) null);
                }
                boolean hasLowercase = PasswordRules.LOWERCASE_PATTERN.matches(password);
                TextView textView4 = ChangePasswordFragment.this.caseHint;
                if (textView4 != null) {
                    textView4.setCompoundDrawablesRelativeWithIntrinsicBounds(hasLowercase ? ChangePasswordFragment.this.validIcon : ChangePasswordFragment.this.invalidIcon, (Drawable) null, (Drawable) null, (Drawable) null);
                }
                boolean hasUppercase = PasswordRules.UPPERCASE_PATTERN.matches(password);
                TextView textView5 = ChangePasswordFragment.this.symbolHint;
                if (textView5 != null) {
                    Drawable drawable = ChangePasswordFragment.this.invalidIcon;
                    if (hasUppercase) {
                        drawable = ChangePasswordFragment.this.validIcon;
                    }
                    textView5.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    /**
     * Dispatches on the clicked view's id among Cancel, Next and Reset; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                goBack();
                break;
            case R.id.btnNext: {
                boolean valid;
                // Validation stops at the first failure and shows a toast. The checks are: missing
                // old password (change mode only), empty new password, empty confirmation, then a
                // mismatch. The old password is trimmed first, so a field holding only spaces
                // counts as empty.
                if (this.requireOldPassword && this.oldPasswordInput.getText().toString().trim().equals("")) {
                    Toast.makeText(getActivity(), "Please enter old password", Toast.LENGTH_SHORT).show();
                    valid = false;
                } else {
                    String password = TextUtils2.readTrimmedText(this.passwordInput);
                    String confirmation = TextUtils2.readTrimmedText(this.confirmPasswordInput);
                    if (password.equals("")) {
                        Toast.makeText(getActivity(), "Please enter new password", Toast.LENGTH_SHORT).show();
                        valid = false;
                    } else if (confirmation.equals("")) {
                        Toast.makeText(getActivity(), "Please confirm password", Toast.LENGTH_SHORT).show();
                        valid = false;
                    } else if (this.passwordInput.getText().toString().equals(this.confirmPasswordInput.getText().toString())) {
                        valid = true;
                    } else {
                        Toast.makeText(getActivity(), "Please make sure both passwords match", Toast.LENGTH_SHORT).show();
                        valid = false;
                    }
                }
                if (valid) {
                    try {
                        // Change mode sends the old and new passwords. The break after queuing
                        // leaves the switch, so the set-password code below runs only when no old
                        // password is required.
                        if (this.requireOldPassword) {
                            showLoading();
                            AppExtensions.setViewEnabled(this.nextButton, false);
                            ApiRequests requests = this.apiRequests;
                            String oldPassword = this.oldPasswordInput.getText().toString();
                            String newPassword = this.passwordInput.getText().toString();
                            ChangePasswordSuccessListener successListener = new ChangePasswordSuccessListener(this);
                            ChangePasswordErrorListener errorListener = new ChangePasswordErrorListener(this);
                            // The HTTP method is read from this bundle's "method" entry and falls
                            // back to 1 when the entry is missing. Change mode passes 2 here and
                            // set mode passes 1.
                            Bundle bundle = requests.createBundle(2);
                            org.json.JSONObject body = new EmptyLoginRequest();
                            // A JSONException while filling the body is only logged, and the
                            // request is still sent with whichever fields were set.
                            try {
                                body.put("oldPassword", oldPassword);
                                body.put("newPassword", newPassword);
                            } catch (org.json.JSONException e) {
                                AppExtensions.logException(e);
                            }
                            RequestManager manager = RequestManager.Instance;
                            // Both password requests go to the same native-password endpoint. The
                            // error listener is passed through wrapListener, and the tag lets
                            // onStop cancel the request.
                            Request<?> request = new HeaderObjectRequest(bundle.getInt("method", 1),
                                    ServerUrls.serverUrl() + "/v2/users/me/native-password/", body, successListener,
                                    requests.wrapListener(errorListener))
                                    .setRetryPolicy(requests.getRetryPolicy()).setTag("ChangePasswordFragment");
                            manager.requestQueue.add(request);
                            break;
                        }
                        // Set mode sends only the new password. put runs before showLoading, so a
                        // JSONException jumps to the outer catch with loading not shown and Next
                        // still enabled.
                        org.json.JSONObject body = new org.json.JSONObject();
                        body.put("password", this.passwordInput.getText().toString());
                        showLoading();
                        AppExtensions.setViewEnabled(this.nextButton, false);
                        ApiRequests requests = this.apiRequests;
                        PasswordSetSuccessListener successListener = new PasswordSetSuccessListener(this);
                        ChangePasswordErrorHandler errorListener = new ChangePasswordErrorHandler(this);
                        Bundle bundle = requests.createBundle(1);
                        RequestManager manager = RequestManager.Instance;
                        Request<?> request = new HeaderObjectRequest(bundle.getInt("method", 1),
                                ServerUrls.serverUrl() + "/v2/users/me/native-password/", body, successListener,
                                requests.wrapListener(errorListener))
                                .setRetryPolicy(requests.getRetryPolicy()).setTag("ChangePasswordFragment");
                        manager.requestQueue.add(request);
                    } catch (org.json.JSONException e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            }
            // Reset sends the signed-in user's email and ignores the form fields and validation.
            // Any exception while building or queuing the request is caught and ignored, after
            // showLoading has already run.
            case R.id.btnResetPassword:
                showLoading();
                try {
                    org.json.JSONObject body = new org.json.JSONObject();
                    body.put("email", UserSession.Instance.getEmail());
                    body.put("appVersion", "2.1.1");
                    ApiRequests requests = this.apiRequests;
                    ResetPasswordSuccessListener successListener = new ResetPasswordSuccessListener(this);
                    ResetPasswordErrorListener errorListener = new ResetPasswordErrorListener(this);
                    RequestManager manager = RequestManager.Instance;
                    // Uses method 1 directly rather than a bundle, and carries the same tag, so
                    // onStop cancels a pending reset as well.
                    Request<?> request = new HeaderObjectRequest(1, ServerUrls.serverUrl() + "/reset-password/", body,
                            successListener, requests.wrapListener(errorListener))
                            .setRetryPolicy(requests.getRetryPolicy()).setTag("ChangePasswordFragment");
                    manager.requestQueue.add(request);
                } catch (Exception ignored) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_change_password, viewGroup, false);
    }

    /**
     * Detaches the watcher, which refers to this fragment and its hint views, so it is not left
     * attached to the discarded EditText.
     */
    @Override
    public void onDestroyView() {
        this.passwordInput.removeTextChangedListener(this.passwordWatcher);
        super.onDestroyView();
    }

    /**
     * Volley does not deliver responses for cancelled requests, so this method itself resets the
     * loading state and the Next button that the listeners would otherwise restore.
     */
    @Override
    public void onStop() {
        RequestManager.Instance.cancelByTag("ChangePasswordFragment");
        hideLoading();
        AppExtensions.setViewEnabled(this.nextButton, true);
        super.onStop();
    }

    /**
     * The flag comes from the fragment arguments. If that yields false, a non-empty bundle from
     * getArgsBundle() may still set it to true. With no arguments at all, the field keeps its
     * current value, which is false on a new instance.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (getArguments() != null) {
            this.requireOldPassword = getArguments().getBoolean("requireOldPassword", false);
            if (!this.requireOldPassword) {
                Bundle argsBundle = getArgsBundle();
                if (argsBundle != null && !argsBundle.isEmpty()) {
                    this.requireOldPassword = argsBundle.getBoolean("requireOldPassword", false);
                }
            }
        }
        // Assigns the fields that onClick, onDestroyView and the request listeners later read.
        this.apiRequests = new ApiRequests();
        this.oldPasswordInput = (EditText) view.findViewById(R.id.etOldPassword);
        this.passwordInput = (EditText) view.findViewById(R.id.etPassword);
        this.confirmPasswordInput = (EditText) view.findViewById(R.id.etConfirmPassword);
        Button button = (Button) view.findViewById(R.id.btnCancel);
        this.nextButton = (Button) view.findViewById(R.id.btnNext);
        Context context = requireContext();
        this.invalidIcon = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_invalid);
        this.validIcon = androidx.core.content.ContextCompat.getDrawable(requireContext(), R.drawable.ic_valid);
        this.lengthHint = (TextView) view.findViewById(R.id.hint_length);
        this.caseHint = (TextView) view.findViewById(R.id.hint_case);
        this.numberHint = (TextView) view.findViewById(R.id.hint_number);
        this.specialHint = (TextView) view.findViewById(R.id.hint_special);
        this.symbolHint = (TextView) view.findViewById(R.id.hint_symbol);
        // The focus listener shows the hints panel only while the new-password field has focus.
        this.passwordInput.setOnFocusChangeListener(new PasswordHintFocusListener(view));
        this.passwordInput.addTextChangedListener(this.passwordWatcher);
        // Set mode hides the old-password field (visibility 8) and relabels both inputs and the
        // Next button.
        if (!this.requireOldPassword) {
            setToolbarTitle("Set Password");
            this.oldPasswordInput.setVisibility(8);
            this.passwordInput.setHint("Enter Password");
            this.confirmPasswordInput.setHint("Confirm Password");
            this.nextButton.setText("Proceed");
        } else {
            setToolbarTitle("Change Password");
        }
        androidx.fragment.app.FragmentActivity activity = getActivity();
        FontType fontType = FontType.CONTENT_FONT;
        button.setTypeface(AppExtensions.getTypeface(activity, fontType));
        this.nextButton.setTypeface(AppExtensions.getTypeface(getActivity(), fontType));
        button.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        view.findViewById(R.id.btnResetPassword).setOnClickListener(this);
    }

    /**
     * Called by ChangePasswordSuccessListener and PasswordSetSuccessListener. The message depends
     * on requireOldPassword. The dialog is not cancelable, so it is left through OK, whose
     * listener calls goBack().
     */
    public final void showSuccessDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = AppExtensions.createDialogBuilder(this);
        TextView titleView = AppExtensions.dialogTitleView(getActivity(), "Success");
        builder.setCustomTitle(titleView);
        TextView messageView = AppExtensions.dialogMessageView(getActivity(), this.requireOldPassword ? "Password Changed." : "Password Set.");
        builder.setView(messageView);
        ChangePasswordDialogListener listener = new ChangePasswordDialogListener(this);
        builder.setPositiveButton("OK", listener);
        builder.setCancelable(false);
        builder.show();
    }
}
