// Stand-in for DBFlow 4 (not served by any registry): DatabaseWrapper, the database the queries and adapters run on.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseWrapper {
    void execSQL(String query);

    DatabaseStatement compileStatement(String query);

    FlowCursor rawQuery(String query, String[] selectionArgs);
}
