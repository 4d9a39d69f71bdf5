/*
 * Kotlin no-argument callback that, when invoked, tells the service its session expired through
 * notifySessionExpired and returns Unit as Function0 requires.
 */
package app.service.callbacks;

import com.miroza.ptandroid.services.MirozaService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ServiceStopAction implements Function0 {
    public final MirozaService service;

    @Override
    public final Object invoke() {
        this.service.notifySessionExpired();
        return Unit.INSTANCE;
    }

    public ServiceStopAction(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
