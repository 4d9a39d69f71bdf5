// Stand-in for DBFlow 4 (not served by any registry): DatabaseConfig and its Builder; carries no setting this stand-in reads.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.runtime.ContentResolverNotifier;

public final class DatabaseConfig {

    public static final class Builder {
        public Builder(Class<?> databaseClass) {
        }

        public Builder modelNotifier(ContentResolverNotifier modelNotifier) {
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig();
        }
    }
}
