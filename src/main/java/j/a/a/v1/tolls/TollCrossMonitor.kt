/*
 * Starts and stops toll-crossing monitoring, which TollCrossStarter triggers through start.
 */
package j.a.a.v1.tolls

interface TollCrossMonitor {
    fun start()
    fun stop()
}
