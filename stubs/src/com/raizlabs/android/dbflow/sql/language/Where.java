// Stand-in for DBFlow 4 (not served by any registry): Where, builds the SQL (values as bind args) and runs it on the table's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Here condition values become ? placeholders bound as text, whereas DBFlow writes them into the
 * SQL text. async() starts a new thread on each call and takes no callbacks, unlike DBFlow's
 * AsyncQuery, which runs through the database's transaction queue. There is no orderBy, groupBy or
 * offset.
 */
public class Where<T> {
    private final From<T> from;
    private final OperatorGroup conditions = new OperatorGroup();
    private int limit = -1;

    public Where(From<T> from, SQLOperator... conditions) {
        this.from = from;
        for (SQLOperator condition : conditions) {
            this.conditions.and(condition);
        }
    }

    public Where<T> limit(int limit) {
        this.limit = limit;
        return this;
    }

    /** The statement text; the values of the conditions are added to args, in order. */
    private String sql(List<String> args) {
        StringBuilder sql = new StringBuilder(from.query.getQuery()).append("FROM ")
                .append(FlowManager.getModelAdapter(from.table).getTableName());
        if (!conditions.isEmpty()) {
            conditions.appendConditionToQuery(sql.append(" WHERE "), args);
        }
        if (limit >= 0) {
            sql.append(" LIMIT ").append(limit);
        }
        return sql.toString();
    }

    private FlowCursor query(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        String sql = sql(args);
        return database.rawQuery(sql, args.toArray(new String[0]));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(from.table);
        List<T> models = new ArrayList<>();
        try (FlowCursor cursor = query(FlowManager.getWritableDatabaseForTable(from.table))) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                models.add(model);
            }
        }
        return models;
    }

    public T querySingle() {
        List<T> models = limit(1).queryList();
        return models.isEmpty() ? null : models.get(0);
    }

    /** True when the query finds a row; for a count query, when the count is above zero. */
    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            boolean count = from.query instanceof Select && ((Select) from.query).count;
            return cursor.moveToFirst() && (!count || cursor.getLong(0) > 0);
        }
    }

    public void execute() {
        executeUpdateDelete(FlowManager.getWritableDatabaseForTable(from.table));
    }

    public long executeUpdateDelete(DatabaseWrapper database) {
        List<String> args = new ArrayList<>();
        DatabaseStatement statement = database.compileStatement(sql(args));
        try {
            for (int i = 0; i < args.size(); i++) {
                statement.bindString(i + 1, args.get(i));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }
}
