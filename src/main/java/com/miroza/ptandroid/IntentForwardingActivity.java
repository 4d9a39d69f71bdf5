/*
 * Forwards each launch to LandingScreen and then finishes every activity of its task affinity. A
 * launch from recents with no saved state opens LandingScreen without the intent's data.
 * Otherwise, while the deeplinkHandled flag is false, it passes the intent's data string as the
 * "deeplink" extra and sets the flag, so the link is forwarded once.
 */
package com.miroza.ptandroid;

import android.content.Intent;
import android.os.Bundle;

import com.miroza.ptandroid.bases.BaseActivity;

public class IntentForwardingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int flags = getIntent().getFlags();
        // A launch from recents would replay an old intent, so its data is dropped here.
        if ((savedInstanceState == null) && ((flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0)) {
            startActivity(new Intent(this, LandingScreen.class));
            finishAffinity();
        } else {
            Intent intent = getIntent();
            // When the flag is already true, nothing is started and the activity only finishes.
            if (!deeplinkHandled) {
                Intent landingIntent = new Intent(this, LandingScreen.class);
                if (intent.getData() != null)
                    landingIntent.putExtra("deeplink", intent.getDataString());
                deeplinkHandled = true;
                startActivity(landingIntent);
            }
            finishAffinity();
        }
    }
}
