/*
 * Observes a Unit signal from the splash screen; on each emission it opens the landing screen and
 * closes the splash. Any deep link URI that launched the splash is forwarded as a "deeplink"
 * string extra. overridePendingTransition(0, 0) drops the transition animation between the two
 * screens.
 */
package app.callbacks;

import android.content.ComponentName;
import android.content.Intent;

import com.miroza.ptandroid.LandingScreen;
import com.miroza.ptandroid.SplashActivity;

import java.util.Objects;

public final class SplashLandingObserver implements androidx.lifecycle.Observer {
    public final SplashActivity activity;

    public SplashLandingObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        SplashActivity splashActivity = this.activity;
        kotlin.Unit unit = (kotlin.Unit) obj;
        int flag = SplashActivity.DEFAULT_VALUE;
        Objects.requireNonNull(splashActivity);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(splashActivity, LandingScreen.class));
        if (splashActivity.getIntent().getData() != null) {
            intent.putExtra("deeplink", splashActivity.getIntent().getDataString());
        }
        intent.addFlags(65536);
        splashActivity.startActivity(intent);
        splashActivity.overridePendingTransition(0, 0);
        // Finishing the splash removes it from the back stack, so Back from the landing screen
        // does not return to it.
        splashActivity.finish();
    }
}
