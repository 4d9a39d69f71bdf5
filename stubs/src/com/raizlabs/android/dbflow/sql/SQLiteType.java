// Stand-in for DBFlow 4 (not served by any registry): SQLiteType, the column types of added columns.
package com.raizlabs.android.dbflow.sql;

public enum SQLiteType {
    INTEGER, REAL, TEXT
}
