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
import app.client.main.network.server.ServerProvider;
import app.ui.ContextUtilsKt;
import app.activity.ActivityProvider;
import app.shared.util.ext.AppExtensions;

import com.miroza.ptandroid.models.Session;
import com.miroza.ptandroid.models.Session_Table;
import com.miroza.ptandroid.models.Toll;
import com.miroza.ptandroid.models.Toll_Table;
import com.raizlabs.android.dbflow.config.FlowManager;

import j.l.a.a.b.a;
import j.l.a.a.b.e;
import j.l.a.a.f.f.f;
import j.l.a.a.f.f.m;
import j.l.a.a.f.f.o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Application entry point. It holds the static instance and tracks the current activity for
 * ActivityProvider.
 */
public class MiroZaApp extends MultiDexApplication implements Application.ActivityLifecycleCallbacks, ActivityProvider{
    public      DependencyHolder services;
    public static MiroZaApp instance;
    public static  Context appContext;
    public Activity currentActivity;

    /**
     * Returns the most recently created or resumed activity, or null once it has been destroyed.
     */
    @Override
    public Activity getActivity() {
        return currentActivity;
    }

    public SharedPreferences getPreferences() {
        // Goes through the static instance, so this only works after onCreate has set it.
        return instance.getSharedPreferences("SplitAppPrefs", MODE_PRIVATE);
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference only when the destroyed activity is the tracked one. Destroying any
        // other activity leaves it in place.
        currentActivity = activity == currentActivity ? null : currentActivity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // We don't need to handle this
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also sets it, so returning to an earlier activity makes that one current again.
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
        ServerProvider serverProvider = new ServerProvider();
        Set<String> keys = PendingRequests.keys;
        // ServerUrls is set up first, because the server_name property at the end of onCreate
        // reads from it.
        ServerUrls.provider = serverProvider;
        ServerUrls.keys.addAll(keys);
        services = new DependencyHolder();
        // Set before anything that calls getPreferences, which reads through instance.
        instance = this;
        appContext = MiroZaApp.this.getApplicationContext();
        final String databaseName = getString(R.string.database_name);

        // Register the three databases with DBFlow and load the generated database holders
        j.l.a.a.b.d.a flowConfigBuilder = new j.l.a.a.b.d.a(this);

        // All three configs use the same database name from resources.
        a.a_2 databaseConfigBuilder = new a.a_2(TollColumns.class);
        databaseConfigBuilder.c = new j.l.a.a.e.a(databaseName);
        a databaseConfig = new a(databaseConfigBuilder);
        flowConfigBuilder.c.put(databaseConfig.a, databaseConfig);

        a.a_2 databaseConfigBuilder2 = new a.a_2(SessionColumns.class);
        databaseConfigBuilder2.c = new j.l.a.a.e.a(databaseName);
        a databaseConfig2 = new a(databaseConfigBuilder2);
        flowConfigBuilder.c.put(databaseConfig2.a, databaseConfig2);

        a.a_2 databaseConfigBuilder3 = new a.a_2(VehicleColumns.class);
        databaseConfigBuilder3.c = new j.l.a.a.e.a(databaseName);
        a databaseConfig3 = new a(databaseConfigBuilder3);
        flowConfigBuilder.c.put(databaseConfig3.a, databaseConfig3);

        j.l.a.a.b.d flowConfig = new j.l.a.a.b.d(flowConfigBuilder);
        e.b warnLevel = e.b.W;
        FlowManager.a_4 = flowConfig;
        // A missing default holder or a module error is logged as a warning instead of thrown, so
        // start-up continues.
        try {
            FlowManager.l((Class) Class.forName(FlowManager.e));
        } catch (FlowManager.b moduleException) {
            e.a(warnLevel, moduleException.getMessage(), null);
        } catch (ClassNotFoundException classNotFound) {
            e.a(warnLevel, "Could not find the default GeneratedDatabaseHolder", null);
        }
        // Each holder class listed in the config is then loaded as well.
        if (!flowConfig.a.isEmpty()) {
            for (Class holder : flowConfig.a) {
                FlowManager.l(holder);
            }
        }

      // -1 means the pref was never saved. Only then are stored Toll and Session rows deleted and
      // tollListSize reset to 0.
      int ptendV = AppExtensions.getIntPref("ptendV", -1);
      int definitionCount = 0;

         // Clear stored tolls and sessions when no ptend version has been saved
         if(ptendV == -1){
             f authTokenTypeConverter = new f();

             new o(new j.l.a.a.f.f.g<>(authTokenTypeConverter, Toll.class), new m[]{Toll_Table._id.e()})
                     .a();

             f authTokenTypeConverter2 = new f();
             new o(new j.l.a.a.f.f.g<>(authTokenTypeConverter2, Session.class), new m[]{Session_Table._id.e()})
                     .a();

             AppExtensions.putIntPref("tollListSize", 0);
        }



        // Start Koin once; fails if a context has already been started
        x.b.c.g.a koinContext = new x.b.c.g.a();
        x.b.c.g.c contextHolder = x.b.c.g.c.b;
        synchronized (contextHolder) {
            // Throws instead of replacing an existing context, so this must run only once per
            // process.
            if (x.b.c.g.c.a != null) {
                throw new IllegalStateException("A KoinContext is already started");
            }
            x.b.c.g.c.a = koinContext;
        }
        x.b.c.e koinApplication = new x.b.c.e(null);
        x.b.c.o.b scopeRegistry = koinApplication.a.a;
        x.b.c.n.b rootQualifier = x.b.c.p.b.d;
        x.b.c.p.b rootScope = new x.b.c.p.b(rootQualifier, true, null, 4);
        // The root scope is registered under its qualifier before any modules load.
        scopeRegistry.a_4.put(rootQualifier.a, rootScope);
        x.b.c.g.b startedContext = x.b.c.g.c.a;
        if (startedContext == null) {
            throw new IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. ");
        }
        startedContext.a(koinApplication);
        x.b.c.k.c logger = koinApplication.a.b;
        x.b.c.k.b infoLevel = x.b.c.k.b.INFO;
        if (logger.e(infoLevel)) {
            koinApplication.a.b.d("[init] declare Android Context");
        }
        koinApplication.a.b(AppExtensions.listOf(AppExtensions.module(false, false, new x.b.a.b.a.b(this), 3)));
        koinApplication.a.b(AppExtensions.listOf(AppExtensions.module(false, false, new x.b.a.b.a.d(this), 3)));
        List<x.b.c.l.a> modules = AnalyticsModules.modules;
        // At INFO level the modules load inside a timed call and the definition counts of all
        // scopes are summed. For example, scopes with 3 and 5 definitions log "loaded 8
        // definitions". Otherwise they load directly.
        if (koinApplication.a.b.e(infoLevel)) {
            double duration = AppExtensions.measureDuration(new x.b.c.c(koinApplication, modules));
            Iterable iterable = koinApplication.a.a.a_4.values();
            ArrayList list = new ArrayList<>(AppExtensions.collectionSizeOrDefault(iterable, 10));
            for (x.b.c.p.b scope : (Iterable<x.b.c.p.b>) iterable) {
                list.add(Integer.valueOf(scope.c.size()));
            }
            for (Number number : (ArrayList<Number>) list) {
                definitionCount += number.intValue();
            }
            koinApplication.a.b.d("loaded " + definitionCount + " definitions - " + duration + " ms");
        } else {
            koinApplication.a.b(modules);
        }
        // Timed and logged only when INFO is enabled; the same step runs untimed otherwise.
        if (koinApplication.a.b.e(infoLevel)) {
            double duration = AppExtensions.measureDuration(new x.b.c.d(koinApplication));
            koinApplication.a.b.d("create context - " + duration + " ms");
        } else {
            koinApplication.a.a.a();
        }
        // Same pattern, at DEBUG level.
        if (koinApplication.a.b.e(x.b.c.k.b.DEBUG)) {
            double duration = AppExtensions.measureDuration(new x.b.c.b(koinApplication));
            koinApplication.a.b.a("instances started in " + duration + " ms");
        } else {
            koinApplication.a.a();
        }

        // Track the server and the location permission state on app startup
        TrackerDispatcher dispatcher = (TrackerDispatcher) services.analytics.getValue();
        dispatcher.notifyProperty(new Property("server_name", ServerUrls.serverUrl()));

        boolean isAlways =  ContextUtilsKt.isLocationPermissionGranted(this);
        String permission = isAlways ? "always" : "never";
        dispatcher.notifyProperty(new Property("location_permissions",permission));

        // Registered last, so getActivity returns null until the first activity is created after
        // start-up.
        registerActivityLifecycleCallbacks(MiroZaApp.this);
    }
}
