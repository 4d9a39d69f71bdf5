// Stand-in for DBFlow 4 (not served by any registry): FlowConfig and its Builder (the context for FlowManager).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

public final class FlowConfig {
    private final Context context;

    FlowConfig(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** Accepted as DBFlow does; this stand-in keeps all tables in one database, so it reads no per-database setting. */
        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
