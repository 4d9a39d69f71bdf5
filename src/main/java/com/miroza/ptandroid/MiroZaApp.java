/*
 * Wires up app-wide services when the process starts and then keeps track of the foreground
 * activity. onCreate hands the pending request keys to ServerUrls and creates the
 * DependencyHolder. It then registers three DBFlow databases and wipes stored tolls and sessions
 * when no "ptendV" preference exists. After that it starts Koin, resolves the payment uploader and
 * reports the server and location permission to analytics. Last, it registers the app for its own
 * activity lifecycle callbacks. The static instance and appContext are only set once onCreate
 * runs, so getInstance and getPreferences depend on that order.
 */
package com.miroza.ptandroid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.multidex.MultiDexApplication;

import app.location.base.ServerUrls;
import app.callbacks.DependencyHolder;
import app.callbacks.PendingRequests;
import app.analytics.AnalyticsModules;
import analytics.core.Property;
import analytics.core.TrackerDispatcher;
import app.db.columns.SessionColumns;
import app.db.columns.TollColumns;
import app.db.columns.VehicleColumns;
import app.auth.SessionErrorHandler;
import app.ui.ContextUtilsKt;
import app.activity.ActivityProvider;
import app.util.AppExtensions;

import com.miroza.ptandroid.models.Session;
import com.miroza.ptandroid.models.Session_Table;
import com.miroza.ptandroid.models.Toll;
import com.miroza.ptandroid.models.Toll_Table;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Where;

import kotlin.Unit;
import org.koin.android.ext.koin.KoinExtKt;
import org.koin.core.context.ContextFunctionsKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.module.Module;

import java.util.List;
import java.util.Set;

public class MiroZaApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ActivityProvider{
    public      DependencyHolder services;
    public static MiroZaApp instance;
    public static  Context appContext;
    public Activity currentActivity;

    /**
     * Returns null until onCreate has assigned instance.
     */
    public static MiroZaApp getInstance() {
        return instance;
    }

    /**
     * Returns the most recently created or resumed activity, or null once it has been destroyed.
     */
    @Override
    public Activity getActivity() {
        return currentActivity;
    }

    /**
     * Reads through the static instance rather than this, so a call made before onCreate sets
     * instance throws a NullPointerException.
     */
    public SharedPreferences getPreferences() {
        return instance.getSharedPreferences("SplitAppPrefs", MODE_PRIVATE);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the field only when the destroyed activity is the tracked one. If A is destroyed
        // while B is current, B stays tracked.
        currentActivity = activity == currentActivity ? null : currentActivity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // We don't need to handle this
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming reasserts the tracked activity, so returning to A after B is destroyed points
        // currentActivity back at A.
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // We don't need to handle this
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // We don't need to handle this
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // We don't need to handle this
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SessionErrorHandler serverProvider = new SessionErrorHandler();
        // The keys of currently active pending requests are added to the allowed server set before
        // any other setup runs.
        Set<String> keys = PendingRequests.INSTANCE.getActiveRequestKeys();
        ServerUrls.serverProvider = serverProvider;
        ServerUrls.allowedServers.addAll(keys);
        services = new DependencyHolder();
        instance = this;
        appContext = MiroZaApp.this.getApplicationContext();
        // The same name is passed to each ContentResolverNotifier, so change notifications for all
        // three databases share one authority.
        final String databaseName = getString(R.string.database_name);

        // Register the three databases with DBFlow and load the generated database holders
        FlowConfig.Builder flowConfigBuilder = new FlowConfig.Builder(this);

        DatabaseConfig.Builder databaseConfigBuilder = new DatabaseConfig.Builder(TollColumns.class);
        databaseConfigBuilder.modelNotifier(new ContentResolverNotifier(databaseName));
        DatabaseConfig databaseConfig = databaseConfigBuilder.build();
        flowConfigBuilder.addDatabaseConfig(databaseConfig);

        DatabaseConfig.Builder databaseConfigBuilder2 = new DatabaseConfig.Builder(SessionColumns.class);
        databaseConfigBuilder2.modelNotifier(new ContentResolverNotifier(databaseName));
        DatabaseConfig databaseConfig2 = databaseConfigBuilder2.build();
        flowConfigBuilder.addDatabaseConfig(databaseConfig2);

        DatabaseConfig.Builder databaseConfigBuilder3 = new DatabaseConfig.Builder(VehicleColumns.class);
        databaseConfigBuilder3.modelNotifier(new ContentResolverNotifier(databaseName));
        DatabaseConfig databaseConfig3 = databaseConfigBuilder3.build();
        flowConfigBuilder.addDatabaseConfig(databaseConfig3);

        FlowConfig flowConfig = flowConfigBuilder.build();
        // Must run before the deletes below, which go through DBFlow and need the databases
        // registered.
        FlowManager.init(flowConfig);

      // -1 is the default, meaning no ptend version has ever been saved on this install.
      int ptendV = AppExtensions.getPreference("ptendV", -1);

         // Clear stored tolls and sessions when no ptend version has been saved
         if(ptendV == -1){
             Delete authTokenTypeConverter = new Delete();

             // Matching rows whose _id is not null selects every stored toll, so this empties the
             // table. The next statement does the same for sessions.
             new Where<>(new From<>(authTokenTypeConverter, Toll.class), new SQLOperator[]{Toll_Table._id.isNotNull()})
                     .execute();

             Delete authTokenTypeConverter2 = new Delete();
             new Where<>(new From<>(authTokenTypeConverter2, Session.class), new SQLOperator[]{Session_Table._id.isNotNull()})
                     .execute();

             // Keeps the stored list size consistent with the table that was just emptied.
             AppExtensions.setPreference("tollListSize", 0);
        }



        // Start Koin once; fails if a context has already been started
        List<Module> modules = AnalyticsModules.INSTANCE.getModules();
        // The lambda binds the Android context and loads the analytics modules. It returns Unit
        // because the Kotlin function type expects a result.
        ContextFunctionsKt.startKoin(new GlobalContext(), koinApplication -> {
            KoinExtKt.androidContext(koinApplication, this);
            koinApplication.modules(modules);
            return Unit.INSTANCE;
        });
        // Uploads each newly chosen card as the server's default payment method.
        org.koin.java.KoinJavaComponent.get(app.account.payment.DefaultPaymentUploader.class);

        // Track the server and the location permission state on app startup
        TrackerDispatcher dispatcher = (TrackerDispatcher) services.analytics.getValue();
        // Reads serverUrl only after serverProvider was set earlier in onCreate.
        dispatcher.notifyProperty(new Property("server_name", ServerUrls.serverUrl()));

        boolean isAlways =  ContextUtilsKt.isLocationPermissionGranted(this);
        // Only two values are reported, so any case where the permission check returns false is
        // recorded as "never".
        String permission = isAlways ? "always" : "never";
        dispatcher.notifyProperty(new Property("location_permissions",permission));

        // Registered last, so currentActivity stays null until an activity is created after
        // startup finishes.
        registerActivityLifecycleCallbacks(MiroZaApp.this);
    }
}
