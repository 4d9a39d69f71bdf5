/*
 * Holds the schema changes for the Toll table. Six alter-table migrations each queue one or two
 * columns in onPreMigrate(). One plain migration renames a status column with raw SQL, and it acts
 * only when the database reports version 6. The classes do not reference each other and share no
 * state.
 */
package app.db.columns;

import com.miroza.ptandroid.models.Toll;

import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class TollColumns {

    public static class PlazaTypeColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public PlazaTypeColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "plazaType");
        }
    }

    public static class PricesColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public PricesColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "prices");
        }
    }

    public static class TicketSystemColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public TicketSystemColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            // This column name uses an underscore, ticket_system, unlike the camel-case names of
            // the other Toll columns here.
            addColumn(SQLiteType.TEXT, "ticket_system");
        }
    }

    public static class TollBBoxColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public TollBBoxColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "tollBBox");
        }
    }

    public static class TollCoordinatesColumns extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public TollCoordinatesColumns(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            // Both coordinate columns share the REAL type, so latitude and longitude are stored as
            // floating point numbers.
            SQLiteType columnType = SQLiteType.REAL;
            addColumn(columnType, "toll_latitude_double");
            addColumn(columnType, "toll_longitude_double");
        }
    }

    public static class TollStatusColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<Toll> {
        public TollStatusColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            // This is the same column name that TollStatusRenameMigration renames toll_status to.
            // If the column already exists by either route, the rename fails inside its try block
            // and is ignored.
            addColumn(SQLiteType.TEXT, "tollStatus");
        }
    }

    /**
     * Extends BaseMigration rather than AlterTableMigration because it runs raw SQL. It reaches
     * the Android SQLiteDatabase by casting the DatabaseWrapper to AndroidDatabase.
     */
    public static class TollStatusRenameMigration extends com.raizlabs.android.dbflow.sql.migration.BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // Only databases at version 6 get the column renamed; failures are ignored
            if (((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) database).getDatabase().getVersion() == 6) {
                // A failure is swallowed and migrate() still returns normally. This covers a column that
                // is already renamed or absent, and SQLite builds that lack RENAME COLUMN.
                try {
                    ((com.raizlabs.android.dbflow.structure.database.AndroidDatabase) database).getDatabase().execSQL("ALTER TABLE Toll RENAME COLUMN toll_status TO tollStatus");
                } catch (Exception ignored) {
                }
            }
        }
    }
}
