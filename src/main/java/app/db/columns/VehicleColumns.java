/*
 * Adds two TEXT columns to the MixedVehicle table through DBFlow alter-table migrations, one
 * column per nested class. Each class queues its column in onPreMigrate() for the base class to
 * add when it runs.
 */
package app.db.columns;

import com.miroza.ptandroid.models.MixedVehicle;

import com.raizlabs.android.dbflow.sql.SQLiteType;

/**
 * Column declarations for MixedVehicle, one nested class per group, each declared in onPreMigrate().
 */
public class VehicleColumns {

    public static class TowingImageBlobColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<MixedVehicle> {
        public TowingImageBlobColumn(Class<MixedVehicle> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "towingImageBlob");
        }
    }

    public static class TowingImageColumn extends com.raizlabs.android.dbflow.sql.migration.AlterTableMigration<MixedVehicle> {
        public TowingImageColumn(Class<MixedVehicle> cls) {
            super(cls);
        }

        @Override
        public void onPreMigrate() {
            addColumn(SQLiteType.TEXT, "towingImage");
        }
    }
}
