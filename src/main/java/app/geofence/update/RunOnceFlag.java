/*
 * Wraps one AtomicBoolean, initially false, that callers can flip atomically across threads.
 */
package app.geofence.update;

import java.util.concurrent.atomic.AtomicBoolean;

public class RunOnceFlag {

    public final AtomicBoolean started = new AtomicBoolean(false);

    public RunOnceFlag() {}
}
