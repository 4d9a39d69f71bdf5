/*
 * Entry screen that records an app launch and routes starts from push notifications. When the user
 * is logged in and the launch extras carry a type of vehicle_activated or new_region, it builds a
 * back stack to the vehicle detail or supported regions screen and finishes. Every other start
 * falls through to observing the features-loaded LiveData with a SplashLandingObserver.
 */
package com.miroza.ptandroid;

import android.content.Intent;
import android.os.Bundle;

import com.miroza.ptandroid.bases.BaseActivity;
import com.miroza.ptandroid.ui.region.SupportedRegionsActivity;
import com.miroza.ptandroid.ui.user.vehicle.VehicleDetailActivity;

import app.callbacks.SplashLandingObserver;
import app.notification.UserSession;
import splash.AppLaunchAnalytics;
import splash.FeaturesKoinComponent;
import splash.FeaturesLoadingViewModel;
import j.a.a.v1.vehicle.VehicleAction;

import androidx.core.app.TaskStackBuilder;
import androidx.lifecycle.MutableLiveData;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

public class SplashActivity extends BaseActivity {
    public final FeaturesKoinComponent viewModelHolder = new FeaturesKoinComponent(this);

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppLaunchAnalytics appLaunchAnalytics = (AppLaunchAnalytics) this.viewModelHolder.analyticsTracker.getValue();
        boolean redirected = true;
        boolean restored = bundle != null;
        // Only on a fresh start, so a recreated splash does not count a second launch.
        if (!restored) {
            appLaunchAnalytics.trackAppLaunch();
        }
        // Opens the screen a push notification points to, if the app was started from one
        Intent intent = getIntent();
        Bundle bundle2 = intent.getExtras();
        if (UserSession.Instance.isLoggedIn() && bundle2 != null) {
            String string = bundle2.getString("type");
            VehicleAction action;
            if (string != null) {
                // The hash comparisons are only a pre-check; equals decides the match, and any
                // other or missing type becomes Initial.
                int hashCode = string.hashCode();
                if (hashCode != 703751795) {
                    if (hashCode == 1060850814 && string.equals("vehicle_activated")) {
                        String string2 = bundle2.getString("vehicleId");
                        if (string2 == null) {
                            // A recognised type without its id extra throws out of onCreate
                            // instead of falling back to the normal start.
                            throw new IllegalArgumentException("vehicleId");
                        }
                        action = new VehicleAction.VehicleActivation(string2);
                    } else {
                        action = VehicleAction.Initial.INSTANCE;
                    }
                } else if (string.equals("new_region")) {
                    String string3 = bundle2.getString("region_code");
                    if (string3 == null) {
                        throw new IllegalArgumentException("region_code");
                    }
                    action = new VehicleAction.ViewSupportedRegions(string3);
                } else {
                    action = VehicleAction.Initial.INSTANCE;
                }
            } else {
                action = VehicleAction.Initial.INSTANCE;
            }
            // Initial means no redirect: redirected is cleared and the features observer is
            // attached below.
            if (!Objects.equals(action, VehicleAction.Initial.INSTANCE)) {
                if (action instanceof VehicleAction.VehicleActivation) {
                    String str = ((VehicleAction.VehicleActivation) action).getVehicleId();
                    Intent intent2 = new Intent(this, VehicleDetailActivity.class);
                    intent2.putExtra("VEHICLE_ID_KEY", str);
                    intent2.addFlags(65536);
                    TaskStackBuilder u_22 = TaskStackBuilder.create(this);
                    // Adds the parent activities declared for the target, so back navigation leads
                    // to them instead of out of the app.
                    u_22.addNextIntentWithParentStack(intent2);
                    u_22.startActivities();
                    // Both transition animations are 0, and the splash finishes so it is not left
                    // beneath the new stack.
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    if (!(action instanceof VehicleAction.ViewSupportedRegions)) {
                        // The parsing above only produces the two redirect actions here, so this
                        // throw is not reached from this method.
                        throw new NoWhenBranchMatchedException();
                    }
                    String str2 = ((VehicleAction.ViewSupportedRegions) action).getRegionCode();
                    Intent intent3 = new Intent(this, SupportedRegionsActivity.class);
                    intent3.putExtra("REGION_KEY", str2);
                    intent3.addFlags(65536);
                    TaskStackBuilder u_23 = TaskStackBuilder.create(this);
                    u_23.addNextIntentWithParentStack(intent3);
                    u_23.startActivities();
                    overridePendingTransition(0, 0);
                    finish();
                }
            } else {
                redirected = false;
            }
        } else {
            redirected = false;
        }
        if (!redirected) {
            ((MutableLiveData) ((FeaturesLoadingViewModel) this.viewModelHolder.featuresViewModel.getValue()).getFeaturesLoadedState())
                    .observe(this, new SplashLandingObserver(this));
        }
    }
}
