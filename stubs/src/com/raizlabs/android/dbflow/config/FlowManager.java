// Stand-in for DBFlow 4 (not served by any registry): FlowManager; finds each model's generated <Model>_Table adapter by name and keeps every table in one SQLite database.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public final class FlowManager {
    private static final DatabaseHolder holder = new DatabaseHolder();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static FlowConfig config;
    private static DatabaseDefinition database;

    private FlowManager() {
    }

    /** Each init starts with a fresh database handle and fresh adapters for the given context. */
    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        adapters.clear();
        database = null;
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init() has not been called");
        }
        return config.getContext();
    }

    public static <T> ModelAdapter<T> getInstanceAdapter(Class<T> table) {
        return getModelAdapter(table);
    }

    /** The adapter of a model class; on first use it is created and its table made if missing. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            if (database == null) {
                database = new DatabaseDefinition(getContext(), "dbflow.db");
            }
            try {
                Constructor<?> constructor = Class.forName(table.getName() + "_Table").getConstructors()[0];
                adapter = (ModelAdapter<T>) (constructor.getParameterCount() == 2
                        ? constructor.newInstance(holder, database) : constructor.newInstance(database));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No table adapter for " + table.getName(), e);
            }
            database.getWritableDatabase().execSQL(adapter.getCreationQuery());
            adapters.put(table, adapter);
        }
        return adapter;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition().getWritableDatabase();
    }
}
