// Stand-in for DBFlow 4 (not served by any registry): ModelSaver, saves (update if it exists, else insert) and deletes a model row.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<T> {
    private ModelAdapter<T> modelAdapter;

    public void setModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<T> getModelAdapter() {
        return modelAdapter;
    }

    public synchronized boolean save(T model, DatabaseWrapper database) {
        return modelAdapter.exists(model, database) ? update(model, database) : insert(model, database) != -1;
    }

    /** Inserts every column, the key included (the adapter's compiled statement). */
    public long insert(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    /** Deletes the row that the adapter's primary condition clause selects. */
    public boolean delete(T model, DatabaseWrapper database) {
        From<T> from = new From<>(new Delete(), modelAdapter.getModelClass());
        return new Where<>(from, modelAdapter.getPrimaryConditionClause(model)).executeUpdateDelete(database) > 0;
    }
}
