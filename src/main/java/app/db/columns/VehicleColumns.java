package app.db.columns;

import com.miroza.ptandroid.models.MixedVehicle;

import j.l.a.a.f.d;

/**
 * Column declarations for MixedVehicle, one nested class per group, each declared in c().
 */
public class VehicleColumns {

    public static class TowingImageBlobColumn extends j.l.a.a.f.g.a<MixedVehicle> {
        public TowingImageBlobColumn(Class<MixedVehicle> cls) {
            super(cls);
        }

        @Override
        public void c() {
            // Declared as TEXT even though the name says blob.
            d(d.TEXT, "towingImageBlob");
        }
    }

    public static class TowingImageColumn extends j.l.a.a.f.g.a<MixedVehicle> {
        public TowingImageColumn(Class<MixedVehicle> cls) {
            super(cls);
        }

        @Override
        public void c() {
            d(d.TEXT, "towingImage");
        }
    }
}
