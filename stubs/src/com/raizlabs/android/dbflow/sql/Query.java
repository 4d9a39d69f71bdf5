// Stand-in for DBFlow 4 (not served by any registry): Query, the leading part of a statement (SELECT ... / DELETE).
package com.raizlabs.android.dbflow.sql;

public interface Query {
    String getQuery();
}
