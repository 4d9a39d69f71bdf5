// Stand-in for DBFlow 4 (not served by any registry): AsyncQuery, runs a query's execute() off the calling thread.
package com.raizlabs.android.dbflow.sql.queriable;

import com.raizlabs.android.dbflow.sql.language.Where;

public class AsyncQuery<T> {
    private final Where<T> query;

    public AsyncQuery(Where<T> query) {
        this.query = query;
    }

    public void execute() {
        new Thread(query::execute, "dbflow-async").start();
    }
}
