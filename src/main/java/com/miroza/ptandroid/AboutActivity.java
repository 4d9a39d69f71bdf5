/*
 * Shows the About screen with a custom title bar, fonts and a fixed version string whose colour
 * depends on a remote-config flag. onCreate sets up the window and views and registers this
 * activity as the click listener for back, terms and acknowledgements. onClick routes those taps:
 * back finishes the screen, terms opens the terms dialog, and acknowledgements reads a raw text
 * resource into an alert dialog. Slide animations are applied on entry and again in onPause for
 * leaving.
 */
package com.miroza.ptandroid;

import app.util.AppExtensions;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miroza.ptandroid.bases.BaseActivity;

import app.analytics.lifecycle.AnalyticsLifecycleOwner;
import app.terms.TermsDialog;
import app.request.FontType;
import app.domain.settings.RemoteConfigKey;
import app.domain.settings.RemoteConfigSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built with this activity; showTerms later receives the activity's Lifecycle.
     */
    public final TermsDialog titleTapHandler = new TermsDialog(this);
    /**
     * Only its remoteConfigSource is read here, to choose the version text colour.
     */
    public final AnalyticsLifecycleOwner featureFlags = new AnalyticsLifecycleOwner(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.anim_push_left_in, R.anim.anim_push_left_out);
        // requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
        // custom title layout is not installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_about);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_bar);

        TextView title = (TextView) findViewById(R.id.titleTv);
        title.setText("About");
        title.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT));

        TextView content = (TextView) findViewById(R.id.contentTv);
        content.setTypeface(AppExtensions.getTypeface(this, FontType.CONTENT_FONT));

        TextView termsBtn = (TextView) findViewById(R.id.termsBtn);
        termsBtn.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));

        TextView ackBtn = (TextView) findViewById(R.id.ack_btn);
        ackBtn.setTypeface(AppExtensions.getTypeface(this, FontType.TITLE_FONT));

        TextView versionTv = (TextView) findViewById(R.id.version_text_view2);
        versionTv.setText("2.1.1 (2101)");

        findViewById(R.id.back_img).setOnClickListener(this);
        findViewById(R.id.termsBtn).setOnClickListener(this);
        findViewById(R.id.ack_btn).setOnClickListener(this);
        // The value is cast to RemoteConfigSource, and the ABOUT_SCREEN_VERSION_COLOR flag selects
        // the enabled or the disabled colour resource.
        versionTv.setTextColor(ContextCompat.getColor(this, ((RemoteConfigSource) featureFlags.remoteConfigSource.getValue()).getBoolean(RemoteConfigKey.ABOUT_SCREEN_VERSION_COLOR) ? R.color.about_screen_version_color_enabled : R.color.about_screen_version_color_disabled));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The reverse animations make the screen slide back out the way it came in.
        overridePendingTransition(R.anim.anim_push_left_in_reverse, R.anim.anim_push_left_out_reverse);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.ack_btn:
                AlertDialog.Builder builderDialog = AppExtensions.createDialogBuilder(AboutActivity.this);
                builderDialog.setCustomTitle(AppExtensions.dialogTitleView(AboutActivity.this, "Acknowledgements"));
                InputStream in_s = getResources().openRawResource(R.raw.acknowledgements);
                BufferedReader reader = new BufferedReader(new InputStreamReader(in_s));
                StringBuilder text = new StringBuilder();
                String message;
                try {
                    String line;
                    // Every line gets a trailing '\n', so a non-empty file yields a message that
                    // ends in a newline.
                    while ((line = reader.readLine()) != null) {
                        text.append(line);
                        text.append('\n');
                    }
                    message = text.toString();
                } catch (IOException e) {
                    // If reading fails, the dialog is still shown, with a null message.
                    message = null;
                } finally {
                    try {
                        // Closing the reader also closes the raw resource stream under it; a close
                        // failure is ignored because the text has already been read.
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
                builderDialog.setMessage(message);
                builderDialog.show();
                break;

            case R.id.termsBtn:
                // Passes this activity's Lifecycle so the terms dialog can follow it.
                titleTapHandler.showTerms(getLifecycle());
                break;

            default:
                break;
        }
    }
}
