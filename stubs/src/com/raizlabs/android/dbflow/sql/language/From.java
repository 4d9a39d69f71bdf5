// Stand-in for DBFlow 4 (not served by any registry): From, names the model's table; runs as a Where without conditions.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;

import java.util.List;

public class From<T> {
    final Query query;
    final Class<T> table;

    public From(Query query, Class<T> table) {
        this.query = query;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        return new Where<>(this, conditions);
    }

    public Where<T> limit(int limit) {
        return where().limit(limit);
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }

    public void execute() {
        where().execute();
    }
}
