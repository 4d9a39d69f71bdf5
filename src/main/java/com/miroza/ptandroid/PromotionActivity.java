/*
 * Lets the current user redeem a promo code. The input is upper-cased as typed and checked for
 * emptiness, then posted as JSON to the promo-codes endpoint while the apply button is disabled
 * and loading is shown. The success and error listeners both receive that button. onStop cancels
 * the tagged request and restores the button and loading state. An optional code extra prefills
 * the field.
 */
package com.miroza.ptandroid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miroza.ptandroid.bases.BaseActivity;

import app.callbacks.PromotionErrorListener;
import app.callbacks.PromotionSuccessListener;
import app.util.AppExtensions;
import app.geofence.log.net.HeaderObjectRequest;
import app.notification.RequestManager;
import app.request.ApiRequests;
import app.request.FontType;
import app.util.text.TextUtils2;
import app.location.base.ServerUrls;
import com.android.volley.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PromotionActivity extends BaseActivity implements View.OnClickListener {
    public EditText promoCodeInput;
    public final ApiRequests requestQueue = new ApiRequests();

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Nested id checks: back finishes, apply validates and submits, the info link opens
        // InviteActivity, and any other id does nothing.
        if (id != R.id.back_button) {
            if (id != R.id.apply_button) {
                if (id == R.id.promo_info_link) {
                    startActivity(new Intent(this, InviteActivity.class));
                }
            } else {
                String readTrimmedText = TextUtils2.readTrimmedText(promoCodeInput);
                boolean valid;
                // A null read is rejected without a message, an empty string sets the field error,
                // and any other text is valid, e.g. submitting an empty field shows Must Enter a
                // Promo Code and sends nothing.
                if (readTrimmedText != null) {
                    if (!readTrimmedText.equals("")) {
                        valid = true;
                    } else {
                        promoCodeInput.setError("Must Enter a Promo Code");
                        valid = false;
                    }
                } else {
                    valid = false;
                }
                if (valid) {
                    View applyButton = findViewById(R.id.apply_button);
                    // Everything from showing loading to queuing sits inside the try, so a
                    // JSONException from body.put undoes the loading state and re-enables the
                    // button.
                    try {
                        showLoading();
                        AppExtensions.setViewEnabled(applyButton, false);
                        ApiRequests requests = this.requestQueue;
                        PromotionSuccessListener successListener = new PromotionSuccessListener(this, applyButton);
                        PromotionErrorListener errorListener = new PromotionErrorListener(this, applyButton);
                        JSONObject body = new JSONObject();
                        body.put("promoCode", readTrimmedText);
                        // The bundle supplies the HTTP method under the key method, with 1 as the
                        // fallback when the key is absent.
                        Bundle requestArgs = requests.createBundle(1);
                        RequestManager manager = RequestManager.Instance;
                        Request request = new HeaderObjectRequest(requestArgs.getInt("method", 1),
                                ServerUrls.serverUrl() + "/v2/users/me/promo-codes/", body,
                                successListener, requests.wrapListener(errorListener))
                                .setRetryPolicy(requests.getRetryPolicy()).setTag("PromotionActivity");
                        manager.requestQueue.add(request);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideLoading();
                        AppExtensions.setViewEnabled(applyButton, true);
                    }
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        overridePendingTransition(R.anim.slide_in_right, R.anim.push_out_left);
        requestWindowFeature(7);
        setContentView(R.layout.activity_promotion);
        getWindow().setFeatureInt(7, R.layout.pin_title_bar);
        TextView textView = (TextView) findViewById(R.id.page_title);
        textView.setText("Promotions");
        FontType contentFont = FontType.CONTENT_FONT;
        textView.setTypeface(AppExtensions.getTypeface(this, contentFont));
        findViewById(R.id.back_button).setOnClickListener(this);
        promoCodeInput = (EditText) findViewById(R.id.promo_code_input);
        Button applyButton = (Button) findViewById(R.id.apply_button);
        FontType titleFont = FontType.TITLE_FONT;
        applyButton.setTypeface(AppExtensions.getTypeface(this, titleFont));
        ((TextView) findViewById(R.id.title)).setTypeface(AppExtensions.getTypeface(this, titleFont));
        ((TextView) findViewById(R.id.details)).setTypeface(AppExtensions.getTypeface(this, contentFont));
        ((TextView) findViewById(R.id.promo_info_link)).setTypeface(AppExtensions.getTypeface(this, contentFont));
        // AllCaps upper-cases typed letters, so the code sent is upper-case however it was typed.
        promoCodeInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        promoCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Clears the error only once the text is longer than one character, so a single
                // typed character leaves the message showing.
                if (editable.length() > 1) {
                    PromotionActivity.this.promoCodeInput.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        Intent intent = getIntent();
        // Prefills from the code extra only when it holds a non-null string.
        if (intent.hasExtra("code") && intent.getStringExtra("code") != null) {
            promoCodeInput.setText(intent.getStringExtra("code"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onStop() {
        // Cancelling here can drop a pending response, so loading is hidden and the apply button
        // re-enabled, leaving the screen usable when it comes back.
        RequestManager.Instance.cancelByTag("PromotionActivity");
        hideLoading();
        AppExtensions.setViewEnabled(findViewById(R.id.apply_button), true);
        super.onStop();
    }
}
