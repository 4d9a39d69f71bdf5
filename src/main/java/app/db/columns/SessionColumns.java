/*
 * Adds columns to the Session table through DBFlow alter-table migrations. Each nested class
 * queues its columns in onPreMigrate(), and the AlterTableMigration base adds them when the
 * migration runs.
 */
package app.db.columns;

import com.miroza.ptandroid.models.Session;

import com.raizlabs.android.dbflow.sql.SQLiteType;

/**
 * Column declarations for Session, one nested class per group, each declared in onPreMigrate().
 */
public class SessionColumns {

    public static class PassengerFlagColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Session> {
        public PassengerFlagColumn(Class<Session> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "isPassenger");
        }
    }

    public static class SessionTollColumns extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Session> {
        public SessionTollColumns(Class<Session> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            // One migration adds both columns: tollDataVersion as INTEGER and tollId as TEXT.
            addColumn(SQLiteType.INTEGER, "tollDataVersion");
            addColumn(SQLiteType.TEXT, "tollId");
        }
    }
}
