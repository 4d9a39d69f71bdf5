package j.a.a.v1.tolls

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import app.geofence.update.RunOnceFlag
import com.miroza.ptandroid.services.MirozaService

/** Runs toll crossing monitoring as the foreground MirozaService. */
class ServiceTollCrossMonitor(
    private val context: Context,
    private val serviceRunningState: RunOnceFlag,
) : TollCrossMonitor {

    override fun start() {
        ContextCompat.startForegroundService(context, serviceIntent())
    }

    /** The flag is cleared at once (the service's onDestroy clears it later too), so a start may follow. */
    override fun stop() {
        serviceRunningState.started.set(false)
        context.stopService(serviceIntent())
    }

    private fun serviceIntent() = Intent(context, MirozaService::class.java).addCategory("MirozaService")
}
