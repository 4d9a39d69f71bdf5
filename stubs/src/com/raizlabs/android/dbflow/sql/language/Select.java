// Stand-in for DBFlow 4 (not served by any registry): Select, "SELECT *", "SELECT columns" or "SELECT COUNT(...)".
package com.raizlabs.android.dbflow.sql.language;

import android.text.TextUtils;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * This Select has no distinct(), which DBFlow's Select has.
 */
public class Select implements Query {
    final boolean count;
    private final IProperty[] properties;

    public Select(IProperty... properties) {
        this(false, properties);
    }

    Select(boolean count, IProperty... properties) {
        this.count = count;
        this.properties = properties;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public String getQuery() {
        String columns = properties.length == 0 ? "*" : TextUtils.join(", ", properties);
        return "SELECT " + (count ? "COUNT(" + columns + ")" : columns) + " ";
    }
}
