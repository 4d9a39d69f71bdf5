package j.a.a.b2.b.network.location

import org.json.JSONObject

/** JSON payload holding a location's coordinates. */
class LocationPayload(latitude: Double, longitude: Double) : JSONObject() {
    /**
     * put throws JSONException if latitude or longitude is NaN or infinite.
     */
    init {
        put("latitude", latitude)
        put("longitude", longitude)
    }
}
