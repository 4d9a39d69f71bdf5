/*
 * Immutable wrapper around one MirozaService, set once through the constructor.
 */
package app.service.callbacks;

import com.miroza.ptandroid.services.MirozaService;

public final class ServiceRef {
    public final MirozaService service;

    public ServiceRef(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
