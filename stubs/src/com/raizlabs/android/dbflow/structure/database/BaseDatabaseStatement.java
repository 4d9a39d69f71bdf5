// Stand-in for DBFlow 4 (not served by any registry): BaseDatabaseStatement, binds a null value as SQL NULL.
package com.raizlabs.android.dbflow.structure.database;

public abstract class BaseDatabaseStatement implements DatabaseStatement {
    @Override
    public void bindStringOrNull(int index, String value) {
        if (value != null) {
            bindString(index, value);
        } else {
            bindNull(index);
        }
    }

    @Override
    public void bindDoubleOrNull(int index, Double value) {
        if (value != null) {
            bindDouble(index, value);
        } else {
            bindNull(index);
        }
    }
}
