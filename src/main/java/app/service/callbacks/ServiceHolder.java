/*
 * Holds one MirozaService reference in a final field and does nothing else.
 */
package app.service.callbacks;

import com.miroza.ptandroid.services.MirozaService;

public final class ServiceHolder {
    public final MirozaService service;

    public ServiceHolder(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
