// Stand-in for DBFlow 4 (not served by any registry): DatabaseStatement, a compiled statement with 1-based bind positions.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindNull(int index);

    void bindBlob(int index, byte[] value);

    void bindStringOrNull(int index, String value);

    void bindDoubleOrNull(int index, Double value);

    long executeInsert();

    long executeUpdateDelete();

    void close();
}
