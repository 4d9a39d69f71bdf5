// Stand-in for DBFlow 4 (not served by any registry): Property, a typed column that makes conditions (eq, isNotNull).
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String columnName) {
        name = QueryBuilder.quoteIfNeeded(columnName);
    }

    public Operator eq(T value) {
        return new Operator(name, "=", true, value);
    }

    public Operator isNotNull() {
        return new Operator(name, " IS NOT NULL", false, null);
    }

    @Override
    public String toString() {
        return name;
    }
}
