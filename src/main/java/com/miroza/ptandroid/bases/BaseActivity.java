/*
 * Base activity that gives subclasses a loading spinner, a last-location lookup and deeplink
 * bookkeeping. showLoading and hideLoading look up the view with id spinnerView lazily and cache
 * it in the spinnerView field, so later calls reuse that one view. deeplinkHandled is saved under
 * DEEPLINK_HANDLED_KEY in onSaveInstanceState and read back in onCreate, so it survives
 * recreation, while a fresh start resets it to false.
 */
package com.miroza.ptandroid.bases;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.miroza.ptandroid.R;

import app.activity.LoadingCallback;
import app.navigation.LastLocationFailureListener;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity implements LoadingCallback {
    public static final int DEFAULT_VALUE = 0;
    public View spinnerView = null;
    public boolean deeplinkHandled = false;
    /**
     * Text of this object's hashCode, fixed when the instance is constructed.
     */
    public final String instanceId = "" + hashCode();

    // Helper function for fetching the last known location
    public final void fetchLastLocation(OnSuccessListener<Location> onSuccessListener) {
        // The fused provider may deliver a null Location when it has no last fix, so the success
        // listener must accept null.
        Task<Location> locationTask = (Task<Location>) LocationServices.getFusedLocationProviderClient(this).getLastLocation();
        // Both listeners run on the main thread; failures go to the shared
        // LastLocationFailureListener rather than the caller.
        locationTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccessListener);
        locationTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, LastLocationFailureListener.INSTANCE);
    }

    public String getDeeplink() {
        // Returns null when there is no intent or no "deeplink" extra.
        if (getIntent() != null && getIntent().hasExtra("deeplink"))
            return getIntent().getStringExtra("deeplink");
        return null;
    }

    @Override
    public void showLoading() {
        try {
            if (spinnerView == null) {
                if (findViewById(R.id.spinnerView) != null)
                    spinnerView = findViewById(R.id.spinnerView);
            }
            spinnerView.setVisibility(View.VISIBLE);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoading() {
        if (spinnerView != null)
            spinnerView.setVisibility(View.GONE);
        else if (findViewById(R.id.spinnerView) != null) {
            spinnerView = findViewById(R.id.spinnerView);
            spinnerView.setVisibility(View.GONE);
        }
    }

    /** Hides the loading spinner, as hideLoading does. */
    public void hideProgressDialog() {
        hideLoading();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, so the flag is false.
        deeplinkHandled = savedInstanceState != null && savedInstanceState.getBoolean("DEEPLINK_HANDLED_KEY");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("DEEPLINK_HANDLED_KEY", deeplinkHandled);
    }
}
