package app.tolls

import j.a.a.v1.tolls.TollCrossMonitor

/** Holds the monitor that starts and stops the toll detection service; nothing resolves it yet. */
class TollServiceController(val monitor: TollCrossMonitor)
