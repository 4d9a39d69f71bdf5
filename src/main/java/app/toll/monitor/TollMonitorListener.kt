/*
 * Empty listener interface for toll monitoring; because it is marked SdkMarker, using it requires
 * opt-in.
 */
package app.toll.monitor

import app.location.base.SdkMarker

@SdkMarker
interface TollMonitorListener
