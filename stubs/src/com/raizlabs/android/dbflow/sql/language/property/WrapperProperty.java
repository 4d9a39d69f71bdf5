// Stand-in for DBFlow 4 (not served by any registry): WrapperProperty, a column whose model type wraps the stored type (Blob / byte[]).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {
    public WrapperProperty(Class<?> table, String columnName) {
        super(table, columnName);
    }
}
