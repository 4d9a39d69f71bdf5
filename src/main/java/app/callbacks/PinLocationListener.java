package app.callbacks;

import android.location.Location;

import app.geofence.update.UserStateUpdateTask;
import app.geofence.update.UserStateUpdateWrapper;
import com.miroza.ptandroid.PinVerificationScreen;

import java.util.Objects;
import java.util.concurrent.CancellationException;

/**
 * Starts a user-state update from the coordinates of a location result on PinVerificationScreen. A
 * null location starts nothing.
 */
public final class PinLocationListener implements j.i.a.d.p.h {
    public final PinVerificationScreen screen;

    public PinLocationListener(PinVerificationScreen pinVerificationScreen) {
        this.screen = pinVerificationScreen;
    }

    @Override
    public final void onSuccess(Object obj) {
        PinVerificationScreen pinVerificationScreen = this.screen;
        Location location = (Location) obj;
        Objects.requireNonNull(pinVerificationScreen);
        if (location != null) {
            UserStateUpdateWrapper wrapper = (UserStateUpdateWrapper) pinVerificationScreen.presenter.wrapperLiveData.getValue();
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Cancel an update that is still running before starting a new one
            u.a.d1 job = wrapper.job;
            // Only one job reference is kept per wrapper. The new job below overwrites it whether
            // or not cancelling succeeded.
            if (job != null && job.e()) {
                try {
                    u.a.d1 runningJob = wrapper.job;
                    if (runningJob != null) {
                        j.i.c.x.n.z(runningJob, null, 1, null);
                    }
                } catch (CancellationException e) {
                    e.printStackTrace();
                }
            }
            wrapper.job = j.i.c.x.n.J1(wrapper.scope, wrapper.dispatcherProvider.getBackground(), null,
                    new UserStateUpdateTask(wrapper, latitude, longitude, null), 2, null);
        }
    }
}
