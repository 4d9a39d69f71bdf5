/*
 * Keeps one Handler per vehicle id in an enum singleton and posts ExpiryWarningTask runs at fixed
 * offsets before an active temporary vehicle's end date. Calling scheduleExpiry again for a
 * vehicle first clears everything pending on its handler, so only the newest schedule remains.
 */
package app.notification;

import android.app.NotificationManager;
import android.os.Handler;

import com.miroza.ptandroid.models.Vehicle;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum VehicleExpiryScheduler {
    Instance;

    /**
     * Keyed by vehicleId; a vehicle's handler is created once and reused for every later schedule.
     */
    public Map<String, Handler> handlers;
    public Map<String, Runnable> runnables;
    public NotificationManager notificationManager;

    public void scheduleExpiry(Vehicle vehicle) {
        if (this.handlers == null) {
            this.handlers = new HashMap<>();
        }

        if (this.runnables == null) {
            this.runnables = new HashMap<>();
        }

        String vehicleId = vehicle.vehicleId;

        this.handlers.size();
        this.runnables.size();

        /* Cancel existing runnables, if any.
         */
        if (this.handlers.containsKey(vehicle.vehicleId)) {
            Handler hndlr = this.handlers.get(vehicle.vehicleId);
            // Drops earlier warnings for this vehicle; if it is no longer active and temporary,
            // none stay pending.
            hndlr.removeCallbacksAndMessages(null); // Cancel any in-flight runnables.
        }
        if (vehicle.isActive() && vehicle.isTemporary()) {
            if (this.handlers == null) {
                this.handlers = new HashMap<>();
            }

            if (this.runnables == null) {
                this.runnables = new HashMap<>();
            }
            // Warn one day and five minutes before the end date.
            final List<Long> timeEvents = Arrays.asList(86400000L, 300000L);
            long time_currentTime = System.currentTimeMillis();
            // endDate is in seconds, while the offsets and currentTimeMillis are milliseconds.
            long timeStamp = vehicle.endDate * 1000L;

            for (Long long_time : timeEvents) {
                // Delay until the warning: with the end two hours away, the one-day offset gives a
                // negative value and is skipped, and the five-minute one posts after 1 h 55 min.
                long time_calc = timeStamp - long_time - time_currentTime;
                if (time_calc > 0) {

                    ExpiryWarningTask expiryWarningTask = new ExpiryWarningTask(this, vehicle);

                    if (this.handlers.containsKey(vehicle.vehicleId)) {
                        Handler hndlr = this.handlers.get(vehicle.vehicleId);
                        hndlr.postDelayed(expiryWarningTask, time_calc);
                    } else {
                        // The no-argument Handler binds to the calling thread's Looper, so a
                        // vehicle's first schedule must run on a Looper thread, which then runs
                        // its tasks.
                        Handler handler = new Handler();
                        handler.postDelayed(expiryWarningTask, time_calc);
                        this.handlers.put(vehicle.vehicleId, handler);
                    }
                } else {
                    String s = "setTimer: ELSE long_time: " + long_time + ", index: " + timeEvents.indexOf(long_time)
                            + ", calc: " + time_calc;
                }
            }
        }
    }

}
