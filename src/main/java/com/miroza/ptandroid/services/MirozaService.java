/*
 * Runs location-based toll monitoring as a foreground service whose lifetime is driven by Android
 * lifecycle callbacks. onCreate resolves collaborators through a ServiceLocator, registers the
 * session-expired callback, starts device logging, posts notifications and initializes the
 * controller. The first start command with permission then creates the location source and
 * geofence dependencies, schedules an hourly heartbeat and starts the controller. onDestroy
 * reverses each of these steps. Missing location permission, a user stop action, task removal or
 * an expired session all end in stopMonitoring, which stops the controller and the service.
 */
package com.miroza.ptandroid.services;

import app.util.AppExtensions;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.AppServices;
import app.geo.model.GpsLocation;
import app.request.ApiRequests;
import app.location.geo.impl.RegionChangeDetector;
import app.service.callbacks.HeartbeatTask;
import app.service.callbacks.LocationUpdater;
import app.service.callbacks.ServiceHolder;
import app.service.callbacks.ServiceLocator;
import app.service.callbacks.ServiceRef;
import app.service.callbacks.ServiceStopAction;
import app.notification.UserSession;
import app.devicelog.DeviceLogger;
import app.devicelog.StartLoggingTaskKt;
import app.devicelog.StopLoggingTaskKt;
import app.geofence.update.GeofenceDeps;
import app.geofence.update.LocationStateListener;
import app.geofence.update.RunOnceFlag;
import app.data.logs.LocationLogsFilesManager;
import app.location.logging.MirozaLocationLogger;
import app.location.tracking.LocationSource;
import app.callback.CallbackQueue;
import app.driving.tasks.TrtController;

import com.google.gson.JsonArray;
import com.miroza.ptandroid.R;
import com.miroza.ptandroid.models.Session;


import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

public class MirozaService extends Service implements LocationStateListener, LocationLogsFilesManager {
    public static final int DEFAULT_ID = 0;
    public final ApiRequests dataStore = new ApiRequests();
    public final List<GpsLocation> locationBuffer = new ArrayList<>();
    public String errorSummary;
    public LocationSource tollLocator;
    public NotificationManager notificationManager;
    public GeofenceDeps tollMonitor;
    public DeviceLogger sessionManager;
    public CallbackQueue listenerRegistry;
    public TrtController sdkClient;
    public MirozaLocationLogger locationLogger;
    public ArrayDeque<String> pendingEvents;
    public ServiceLocator container;
    /**
     * Created on the first start command that passes the permission check, then shut down and
     * cleared in onDestroy.
     */
    private ScheduledExecutorService heartbeatExecutor;
    public final IBinder binder = new LocalBinder();
    /**
     * This single instance is added to listenerRegistry in onCreate and removed in onDestroy, so
     * the contains/remove checks match the same object.
     */
    public final Function0<Unit> sessionExpiredListener = new ServiceStopAction(this);

    public final boolean hasLocationPermission() {
        // Both coarse and fine location must be granted, each compared against the granted result
        // 0; every start and stop path branches on this check.
        return (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0);
    }

    /**
     * Posts under id 6 on the service channel, and onCreate cancels id 6 once monitoring resumes.
     */
    public final void showMonitoringStoppedNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "MiroZa_Service");
        builder.setSmallIcon(R.drawable.notification_miroza_red);
        builder.setContentTitle("Roadpass is no longer monitoring for tolls.");
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText("Roadpass must be running in background to monitor if you go through a toll.");
        builder.setStyle(style);
        Notification notification = builder.build();
        // notificationManager may still be null until this call runs, so it must come before
        // notify.
        createNotificationChannels();
        notificationManager.notify(6, notification);
    }

    @Override
    public String getErrorSummary() {
        return errorSummary;
    }

    @Override
    public void setErrorSummary(String summary) {
        errorSummary = summary;
    }

    @Override
    public String serializeTollRecord(GpsLocation location) {
        // Writes a positional JSON array: latitude, longitude, fix time, current wall-clock
        // millis, accuracy, speed, bearing. Readers depend on this order.
        JsonArray entry = new JsonArray();
        entry.add(location.lat);
        entry.add(location.lon);
        entry.add(location.timeMillis);
        entry.add(new Date().getTime());
        entry.add(location.accuracy);
        entry.add(location.speed);
        entry.add(location.bearing);
        return entry.toString();
    }

    /**
     * Called from onStartCommand after the permission check; later calls keep the first instances.
     */
    public final void ensureInitialized() {
        if (tollLocator == null) {
            tollLocator = (LocationSource) container.eventService.getValue();
        }
        if (tollMonitor == null) {
            // sdkClient must already be set by onCreate, or the geofence dependencies get a null
            // controller.
            tollMonitor = new GeofenceDeps(sdkClient, (RegionChangeDetector) container.paymentService.getValue(), new ServiceRef(this), this);
        }
    }

    public final void createNotificationChannels() {
        // Only the first call does any work; later calls skip it, even if a channel was since
        // deleted.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null && Build.VERSION.SDK_INT >= 26) {
                // Each channel is created only when absent; this one is silent because its sound
                // is cleared.
                if (notificationManager.getNotificationChannel("MiroZa_Service") == null) {
                    NotificationChannel channel = new NotificationChannel("MiroZa_Service", "Roadpass Service", 3);
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);
                }
                if (notificationManager.getNotificationChannel("Toll_Crossed_RC") == null) {
                    // Builds an android.resource URI from the raw resource's package, type and
                    // entry names, so the channel can play the bundled sound.
                    Uri soundUri = new Uri.Builder()
                            .scheme("android.resource")
                            .authority(getResources().getResourcePackageName(R.raw.miroza_notification))
                            .appendPath(getResources().getResourceTypeName(R.raw.miroza_notification))
                            .appendPath(getResources().getResourceEntryName(R.raw.miroza_notification))
                            .build();
                    AudioAttributes attrs = new AudioAttributes.Builder()
                            .setContentType(4)
                            .setLegacyStreamType(5)
                            .setUsage(10)
                            .build();
                    NotificationChannel channel = new NotificationChannel("Toll_Crossed_RC", "Toll Crossed", 4);
                    channel.setSound(soundUri, attrs);
                    channel.enableLights(true);
                    channel.setLightColor(-256);
                    notificationManager.createNotificationChannel(channel);
                }
            }
        }
    }

    public void notifySessionExpired() {
        // Stores the current user id so that a later onCreate run by a different user deletes the
        // stored Session rows.
        AppExtensions.setPreference("abrupt_signout_id", UserSession.Instance.getUserId());
        showMonitoringStoppedNotification();
        // After the stopped notice (id 6), this posts the expiry notice under id 9 and then stops
        // the service.
        createNotificationChannels();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "MiroZa_Service");
        builder.setSmallIcon(R.drawable.notification_miroza_red);
        builder.setContentTitle("User Session has Expired!");
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText("Your session has expired! Please log in to continue running Roadpass Service.");
        builder.setStyle(style);
        Notification notification = builder.build();
        notification.flags |= 16;
        notificationManager.notify(9, notification);
        stopMonitoring();
    }

    public final void stopMonitoring() {
        // The controller is stopped here only when STARTED. stopSelf leads to onDestroy, which
        // calls stop and close on it unconditionally.
        if (sdkClient.getState() == TrtController.State.STARTED) {
            sdkClient.stop();
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A fresh locator is built for each service instance, and its values are obtained lazily
        // through getValue.
        container = new ServiceLocator(this);
        AppServices appServices = (AppServices) container.sessionService.getValue();
        sdkClient = appServices.getTollsManager();
        sessionManager = (DeviceLogger) container.tollService.getValue();
        listenerRegistry = (CallbackQueue) container.notificationService.getValue();
        CallbackQueue callbackQueue = this.listenerRegistry;
        Function0<Unit> callback = this.sessionExpiredListener;
        // The contains check keeps a re-created service from registering the callback twice.
        if (!callbackQueue.callbacks.contains(callback)) {
            callbackQueue.callbacks.add(callback);
        }
        DeviceLogger deviceLogger = this.sessionManager;
        // Logging starts only if it is not already enabled; onDestroy clears the flag so the next
        // creation starts it again.
        if (!deviceLogger.getLoggingEnabled()) {
            deviceLogger.setLoggingEnabled(true);
            StartLoggingTaskKt.startLogging(deviceLogger);
        }
        // Without permission, control falls through to stopMonitoring, so the controller is never
        // initialized.
        if (hasLocationPermission()) {
            // On API 26 and above, the channel is created before startForeground, because the
            // notification must reference an existing channel.
            if (Build.VERSION.SDK_INT >= 26) {
                String channelId = "com.miroza.ptandroid";
                NotificationChannel chan = new NotificationChannel(channelId, "Roadpass Service", 0);
                chan.setLightColor(-16776961);
                chan.setLockscreenVisibility(0);
                ((NotificationManager) getSystemService("notification")).createNotificationChannel(chan);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
                builder.setOngoing(true);
                builder.setSmallIcon(R.drawable.ic_notification_miroza);
                builder.setContentTitle("Roadpass is running.");
                builder.setPriority(1);
                builder.setCategory("service");
                startForeground(2, builder.build());
            } else {
                startForeground(1, new Notification());
            }
            // Sessions left behind by a different user's abrupt sign-out are deleted.
            String abruptSignoutId = AppExtensions.getPreference("abrupt_signout_id", "");
            // Example: stored "A" with current user "B" clears the preference and deletes every
            // Session row. Stored "B" keeps the rows, and an empty value does nothing.
            if (!abruptSignoutId.equals("") && !abruptSignoutId.equals(UserSession.Instance.getUserId())) {
                AppExtensions.setPreference("abrupt_signout_id", "");
                // A Select with no properties selects all columns, so queryList loads every
                // Session row.
                Select select = new Select(new IProperty[0]);
                for (Session req : (List<Session>) new From<>(select, Session.class).queryList()) {
                    req.delete();
                }
            }
            locationLogger = new MirozaLocationLogger(getApplicationContext(), this);
            // Logs go to the app files directory.
            locationLogger.startLogging();
            createNotificationChannels();
            // Removes the "no longer monitoring" notice left by an earlier shutdown.
            notificationManager.cancel(6);
            createNotificationChannels();
            // The action string is what onStartCommand checks to stop on user request, using
            // request code 350.
            Intent stopIntent = new Intent(this, MirozaService.class);
            stopIntent.setAction("stop_from_user");
            PendingIntent stopPendingIntent = PendingIntent.getService(
                    this, 350,
                    stopIntent,
                    Build.VERSION.SDK_INT >= 31 ? 167772160 : 134217728
            );
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "MiroZa_Service");
            builder.setSmallIcon(R.drawable.notification_miroza_red);
            builder.setPriority(1);
            builder.addAction(0, getString(R.string.stop_service), stopPendingIntent);
            builder.setContentTitle("Roadpass is actively monitoring for tolls");
            Notification notification = builder.build();
            notification.flags = 2;
            // A failure here is only logged, so controller initialization still runs.
            try {
                startForeground(5, notification);
            } catch (RuntimeException re) {
                AppExtensions.logException(re, "Error creating service notification", true);
            }
            // onStartCommand later starts the controller, but only while its state is
            // INITIALIZING.
            this.sdkClient.initialize(UserSession.Instance.getTollsListVersion());
            return;
        }
        stopMonitoring();
    }

    @Override
    public void onDestroy() {
        // Both fields are set together only by ensureInitialized, so the location source is
        // stopped only after a permitted start command.
        if (!(this.tollLocator == null || this.tollMonitor == null)) {
            this.tollLocator.stop();
        }
        stopForeground(true);
        if (hasLocationPermission()) {
            showMonitoringStoppedNotification();
        }
        this.sdkClient.stop();
        this.sdkClient.close();
        ((RunOnceFlag) container.vehicleService.getValue()).started.set(false);
        RegionChangeDetector med = (RegionChangeDetector) container.paymentService.getValue();
        try {
            // Cancel every child job running in the detector's scope.
            CoroutineContext context = med.scope.getCoroutineContext();
            Job job = context.get(Job.Key);
            if (job != null) {
                for (Iterator<Job> iterator = job.getChildren().iterator(); iterator.hasNext();) {
                    Job child = iterator.next();
                    child.cancel((CancellationException) null);
                }
            }
        } catch (CancellationException e) {
            e.printStackTrace();
        }
        CallbackQueue callbackQueue = this.listenerRegistry;
        Function0<Unit> callback = this.sessionExpiredListener;
        // Unregisters the callback added in onCreate, so the destroyed instance is no longer
        // called.
        if (callbackQueue.callbacks.contains(callback)) {
            callbackQueue.callbacks.remove(callback);
        }
        DeviceLogger deviceLogger = this.sessionManager;
        // Resets the logger fully (stopped, size zero, scope cancelled, disabled, no file name) so
        // that onCreate's getLoggingEnabled check restarts it.
        StopLoggingTaskKt.stopLogging(deviceLogger);
        deviceLogger.setLogSize(0);
        JobKt.cancel(deviceLogger.getScope().getCoroutineContext(), (CancellationException) null);
        deviceLogger.setLoggingEnabled(false);
        deviceLogger.setLogFileName(null);
        // Stays null when onCreate ran without location permission.
        if (locationLogger != null) {
            locationLogger.stop();
        }
        if (heartbeatExecutor != null) {
            // shutdownNow interrupts a running heartbeat and drops any further runs.
            heartbeatExecutor.shutdownNow();
            heartbeatExecutor = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action from the notification button stops monitoring and skips all other start
        // handling.
        if (intent != null && "stop_from_user".equals(intent.getAction())) {
            stopMonitoring();
            return super.onStartCommand(intent, flags, startId);
        } else if (!hasLocationPermission()) {
            // Returns 1, as the normal path does, but without initializing or starting anything.
            return 1;
        } else {
            ensureInitialized();
            // The first start command creates the executor and runs HeartbeatTask right away, then
            // every hour.
            if (heartbeatExecutor == null) {
                // Initial delay 0 and period 1 hour on a single thread; because of the null check,
                // repeated start commands never add a second schedule.
                heartbeatExecutor = Executors.newSingleThreadScheduledExecutor();
                heartbeatExecutor.scheduleAtFixedRate(new HeartbeatTask(this), 0, 1, TimeUnit.HOURS);
            }
            ((RunOnceFlag) container.vehicleService.getValue()).started.set(true);
            // Starting only from INITIALIZING keeps repeated start commands from restarting an
            // already running controller.
            if (sdkClient.getState() == TrtController.State.INITIALIZING) {
                sdkClient.start(new LocationUpdater(this), new ServiceHolder(this));
            }
            return 1;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Removing the app's task also stops monitoring and the service.
        stopMonitoring();
    }

    /**
     * Empty binder that onBind returns; it exposes no methods.
     */
    public class LocalBinder extends Binder {
    }
}
