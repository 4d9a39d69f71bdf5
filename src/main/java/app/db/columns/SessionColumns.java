package app.db.columns;

import com.miroza.ptandroid.models.Session;

import j.l.a.a.f.d;

/**
 * Column declarations for Session, one nested class per group, each declared in c().
 */
public class SessionColumns {

    public static class PassengerFlagColumn extends j.l.a.a.f.g.a<Session> {
        public PassengerFlagColumn(Class<Session> cls) {
            super(cls);
        }

        @Override
        public void c() {
            // Declared as TEXT rather than INTEGER, even though it holds a flag.
            d(d.TEXT, "isPassenger");
        }
    }

    public static class SessionTollColumns extends j.l.a.a.f.g.a<Session> {
        public SessionTollColumns(Class<Session> cls) {
            super(cls);
        }

        @Override
        public void c() {
            // Declares two columns in one group: the version as INTEGER first, then the id as
            // TEXT.
            d(d.INTEGER, "tollDataVersion");
            d(d.TEXT, "tollId");
        }
    }
}
