package u.a;

/**
 * Stateless, so the single shared instance below serves every caller.
 */
public final class a implements Runnable {
    public final static a o = new a();

    @Override
    public final void run() {
        // Reads r_2.p and does nothing else.
        r_2 value = r_2.p;
    }
}
