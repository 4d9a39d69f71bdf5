/*
 * Base fragment that owns a MapView and forwards each fragment lifecycle callback to it, as a
 * MapView needs its host to do. The view is looked up and created in onViewCreated, its saved
 * state lives under a dedicated bundle key, and it is destroyed and cleared in onDestroyView.
 * Subclasses add markers through addMarker while the view exists.
 */
package app.paidevent.details

import com.miroza.ptandroid.R
import android.os.Bundle
import android.view.View
import app.activity.MapMarkerCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback

abstract class MapFragmentBase :BaseTollsFragment() {
 var mapView:MapView?=null

 /**
  * Returns null and requests no map when called before onViewCreated or after onDestroyView,
  * because mapView is null then.
  */
 fun addMarker(lat:Double, lng:Double):Unit? = mapView?.getMapAsync(MapMarkerCallback(lat, lng))

 override fun onDestroyView() {
  mapView?.onDestroy()
  // Clearing the reference stops later lifecycle callbacks from reaching a destroyed map view.
  mapView = null
  super.onDestroyView()
 }

 override fun onLowMemory() {
  super.onLowMemory()
  mapView?.onLowMemory()
 }

 override fun onPause() {
  super.onPause()
  mapView?.onPause()
 }

 override fun onResume() {
  super.onResume()
  mapView?.onResume()
 }

 override fun onSaveInstanceState(outState:Bundle) {
  super.onSaveInstanceState(outState)
  var mapViewBundle = outState.getBundle("MapViewBundleKey")
  if (mapViewBundle == null) {
   mapViewBundle = Bundle()
   outState.putBundle("MapViewBundleKey", mapViewBundle)
  }
  // the map state goes into its own bundle, which onViewCreated reads back
  mapView?.onSaveInstanceState(mapViewBundle)
 }

 override fun onStart() {
  super.onStart()
  mapView?.onStart()
 }

 override fun onStop() {
  super.onStop()
  mapView?.onStop()
 }


 override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
  super.onViewCreated(view, savedInstanceState)
  mapView = view.findViewById(R.id.mapView)
  val mapViewBundle = savedInstanceState?.getBundle("MapViewBundleKey")
  mapView?.onCreate(mapViewBundle)

  // The shared callback only turns off the zoom buttons on the map it receives.
  mapView?.getMapAsync(MapReadyCallback)

 }
 object  MapReadyCallback:OnMapReadyCallback{
  override fun onMapReady(map:GoogleMap) {
   val controls = map.uiSettings
   controls.isZoomControlsEnabled = false
  }
 }
}
