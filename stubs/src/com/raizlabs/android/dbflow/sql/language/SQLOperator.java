// Stand-in for DBFlow 4 (not served by any registry): SQLOperator, a condition that writes itself into a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends the condition with a ? for each value, and adds the values (as text) to args. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
