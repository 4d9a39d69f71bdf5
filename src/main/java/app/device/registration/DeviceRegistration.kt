/*
 * Builds a JSON object carrying a device token and an instance id.
 */
package app.device.registration

import org.json.JSONObject as ApiResponse

class DeviceRegistration(token: String, instanceId: String) : ApiResponse() {
    init {
        put("deviceToken", token)
        put("deviceId", instanceId)
    }
}
