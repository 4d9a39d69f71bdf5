package app.db.columns;

import com.miroza.ptandroid.models.Toll;

import j.l.a.a.f.d;
import j.l.a.a.g.k.h;

public class TollColumns {

    public static class PlazaTypeColumn extends j.l.a.a.f.g.a<Toll> {
        public PlazaTypeColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            d(d.TEXT, "plazaType");
        }
    }

    /**
     * A single TEXT column, so all prices for one toll share one stored value.
     */
    public static class PricesColumn extends j.l.a.a.f.g.a<Toll> {
        public PricesColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            d(d.TEXT, "prices");
        }
    }

    public static class TicketSystemColumn extends j.l.a.a.f.g.a<Toll> {
        public TicketSystemColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            // The only name in this file written in snake_case with an underscore separator.
            d(d.TEXT, "ticket_system");
        }
    }

    /**
     * The bounding box is kept in one TEXT column, not in separate numeric ones.
     */
    public static class TollBBoxColumn extends j.l.a.a.f.g.a<Toll> {
        public TollBBoxColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            d(d.TEXT, "tollBBox");
        }
    }

    public static class TollCoordinatesColumns extends j.l.a.a.f.g.a<Toll> {
        public TollCoordinatesColumns(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            // Latitude and longitude share the REAL type and are declared as two columns, latitude
            // first.
            d columnType = d.REAL;
            d(columnType, "toll_latitude_double");
            d(columnType, "toll_longitude_double");
        }
    }

    public static class TollStatusColumn extends j.l.a.a.f.g.a<Toll> {
        public TollStatusColumn(Class<Toll> cls) {
            super(cls);
        }

        @Override
        public void c() {
            d(d.TEXT, "tollStatus");
        }
    }

    /**
     * Renames toll_status to tollStatus in table Toll, which is the name TollStatusColumn
     * declares.
     */
    public static class TollStatusRenameMigration extends j.l.a.a.f.g.b {
        @Override
        public void a(h database) {
            // Only databases at version 6 get the column renamed; failures are ignored
            if (((j.l.a.a.g.k.a) database).a.getVersion() == 6) {
                // A failure is swallowed and a() still returns normally. This covers a column that
                // is already renamed or absent, and SQLite builds that lack RENAME COLUMN.
                try {
                    ((j.l.a.a.g.k.a) database).a.execSQL("ALTER TABLE Toll RENAME COLUMN toll_status TO tollStatus");
                } catch (Exception ignored) {
                }
            }
        }
    }
}
