// Stand-in for DBFlow 4 (not served by any registry): Operator, one column condition (= value, IS NOT NULL).
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator implements SQLOperator {
    private final String column;
    private final String operation;
    private final boolean hasValue;
    private final Object value;

    public Operator(String column, String operation, boolean hasValue, Object value) {
        this.column = column;
        this.operation = operation;
        this.hasValue = hasValue;
        this.value = value;
    }

    /**
     * Values are bound as text; SQLite gives them the column's affinity when comparing. A null
     * value is written as NULL, so "= NULL" matches no row, as in SQL.
     */
    @Override
    public void appendConditionToQuery(StringBuilder query, List<String> args) {
        query.append(column).append(operation);
        if (hasValue) {
            if (value == null) {
                query.append("NULL");
            } else {
                query.append('?');
                args.add(value.toString());
            }
        }
    }
}
