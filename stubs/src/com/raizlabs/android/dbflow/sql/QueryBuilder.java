// Stand-in for DBFlow 4 (not served by any registry): QueryBuilder.quoteIfNeeded, backtick-quotes a column name.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {
    public static String quoteIfNeeded(String name) {
        return name == null || name.startsWith("`") ? name : "`" + name + "`";
    }
}
