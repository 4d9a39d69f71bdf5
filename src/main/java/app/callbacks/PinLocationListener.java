/*
 * Receives a location from a Play services task and, when one is present, starts a background
 * update of the user's state with its latitude and longitude. The update runs as a coroutine on
 * the wrapper's IO dispatcher. Its Job is stored on the wrapper so that a later location can
 * cancel a still-active run before launching the next.
 */
package app.callbacks;

import android.location.Location;

import app.geofence.update.UserStateUpdateTask;
import app.geofence.update.UserStateUpdateWrapper;
import com.miroza.ptandroid.PinVerificationScreen;

import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class PinLocationListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final PinVerificationScreen screen;

    public PinLocationListener(PinVerificationScreen pinVerificationScreen) {
        this.screen = pinVerificationScreen;
    }

    @Override
    public final void onSuccess(Object obj) {
        PinVerificationScreen pinVerificationScreen = this.screen;
        Location location = (Location) obj;
        Objects.requireNonNull(pinVerificationScreen);
        // A null result starts nothing and leaves any earlier job untouched.
        if (location != null) {
            UserStateUpdateWrapper wrapper = pinVerificationScreen.presenter.getPinRepository();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Cancel an update that is still running before starting a new one
            kotlinx.coroutines.Job job = wrapper.job;
            if (job != null && job.isActive()) {
                try {
                    kotlinx.coroutines.Job runningJob = wrapper.job;
                    if (runningJob != null) {
                        // Cancelling with a null cause is allowed. Cancellation is cooperative,
                        // and the new job is launched right after without waiting for the old one
                        // to end.
                        runningJob.cancel((CancellationException) null);
                    }
                } catch (CancellationException e) {
                    e.printStackTrace();
                }
            }
            wrapper.job = kotlinx.coroutines.BuildersKt.launch(wrapper.getCoroutineScope(), wrapper.getDispatchers().getIoDispatcher(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                    (scope, continuation) -> new UserStateUpdateTask(wrapper, latitude, longitude).run((kotlin.coroutines.Continuation<? super kotlin.Unit>) continuation));
        }
    }
}
