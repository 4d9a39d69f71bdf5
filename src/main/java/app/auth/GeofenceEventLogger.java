/*
 * Turns a closed driving session into one geofence-event JSON object and posts it to the server.
 * onSessionReady copies selected diagnostic extras into an "extra" object and converts the device
 * path into [lat, lng] pairs. It then adds device, toll, confidence, notification and
 * entrance/exit data, and wraps the event in an "objects" array. Sessions whose path has fewer
 * than 15 points are dropped before anything is sent. When the user id is empty, every callback in
 * the shared queue runs before the request is queued. The POST goes through the shared request
 * queue, and its outcome is handled by the stateless geofence listeners.
 */
package app.auth;

import android.os.Build;

import app.callback.CallbackQueue;
import app.geofence.log.net.HeaderObjectRequest;
import app.notification.RequestManager;
import app.notification.UserSession;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.miroza.data.model.session.DrivingSessionInfo;
import app.location.base.ServerUrls;
import app.driving.sessions.SessionListener;
import org.locationtech.jts.geom.Coordinate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class GeofenceEventLogger implements SessionListener {

    /**
     * Queue whose callbacks run when a session is logged while no user id is set; it is supplied
     * by the creator and never replaced.
     */
    public final CallbackQueue callbacks;

    public GeofenceEventLogger(CallbackQueue callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onSessionReady(DrivingSessionInfo session) {
        String request = "logClosedSessionGeofence() " + session;
        try {
            Map<String, Object> data = session.getExtras();
            JSONObject scrollableBody = new JSONObject();
            JSONObject sensorDataExtra = new JSONObject();
            JSONObject geofenceEvent = new JSONObject();
            JSONArray devicePositions = new JSONArray();
            int userTimeOffset;

            JSONArray extraEvents = new JSONArray();

            if (!data.isEmpty()) {
                // A missing flag reads as false. A present value must be a Boolean, or the cast
                // throws ClassCastException, which the JSONException handler below does not catch.
                boolean trueTollCrossing = data.get("true toll crossing") != null
                    ? ((Boolean) data.get("true toll crossing")).booleanValue()
                    : false;

                // JSONObject.put with a null value removes the key, so extras absent from the map
                // are simply left out of "extra"; if the map is empty, "extra" is attached with no
                // keys.
                sensorDataExtra.put("previous point", data.get("previous point"));
                sensorDataExtra.put("current point", data.get("current point"));
                sensorDataExtra.put("start transaction-post check", data.get("start transaction-post check"));
                sensorDataExtra.put("close session", data.get("close session"));

                sensorDataExtra.put("interpolated size", data.get("interpolated size"));
                sensorDataExtra.put("created entry path size", data.get("created entry path size"));

                sensorDataExtra.put("bestConfidenceLevelValue", data.get("bestConfidenceLevelValue"));
                sensorDataExtra.put("certainty", data.get("certainty"));
                // List-valued extras go through listToJsonArray, so a missing list is sent as an
                // empty array instead of being omitted.
                sensorDataExtra.put("conf lvl values on paths", listToJsonArray(data, "conf lvl values on paths"));
                sensorDataExtra.put("expected min conf lvl", data.get("expected min conf lvl"));

                sensorDataExtra.put("num of paths", data.get("num of paths"));
                sensorDataExtra.put("num of pts on paths", listToJsonArray(data, "num of pts on paths"));
                sensorDataExtra.put("step values for paths", listToJsonArray(data, "step values for paths"));


                sensorDataExtra.put("true toll crossing", trueTollCrossing);
            }
            geofenceEvent.put("extra", sensorDataExtra);
            List<Coordinate> path = session.getDevicePath();

            // Paths shorter than 15 points are not reported
            if (path.size() < 15) {
                // Returning here skips the upload entirely, and the extras already built are
                // discarded.
                return;
            }
            // Each point becomes a two-element array, latitude first. A JTS Coordinate keeps
            // longitude in x and latitude in y, so x=34.8, y=32.1 is sent as [32.1, 34.8].
            for (userTimeOffset = 0; userTimeOffset < path.size(); userTimeOffset++) {
                Coordinate position = path.get(userTimeOffset);
                double lat = position.y;
                double lng = position.x;
                JSONArray jsonObject = new JSONArray();
                jsonObject.put(0, lat);
                jsonObject.put(1, lng);
                devicePositions.put(jsonObject);
            }
            geofenceEvent.put("path", devicePositions);
            String user_info = Build.VERSION.RELEASE;
            geofenceEvent.put("osVer", user_info);
            String phone_model = Build.MODEL;
            geofenceEvent.put("phone", phone_model);
            // getToll() must return a non-null toll here; its id is sent as "tollId".
            String toll = session.getToll().getTollId();
            geofenceEvent.put("tollId", toll);
            double c_lv = session.getConfidenceLevel();
            geofenceEvent.put("cLvl", c_lv);
            boolean send_msg = session.getSendNotification();
            // The "ntf" entry pairs the session's notification flag with the fixed label "LPN",
            // e.g. [true, "LPN"].
            Object[] sendMsgStuff = new Object[] {Boolean.valueOf(send_msg), "LPN"};
            JSONArray sendMsgArray = toJsonArray(sendMsgStuff);
            geofenceEvent.put("ntf", sendMsgArray);
            double e_Lat = session.getGeofenceEntranceLatitude();
            double e_Lng = session.getGeofenceEntranceLongitude();
            // Entrance and exit points are sent as [lat, lng] arrays under "gel" and "gxl", with
            // their times in seconds under "get" and "gxt".
            Object[] e_gel = new Object[] {Double.valueOf(e_Lat), Double.valueOf(e_Lng)};
            JSONArray eGel = toJsonArray(e_gel);
            geofenceEvent.put("gel", eGel);
            long getValue = session.getEntranceTimeSeconds();
            geofenceEvent.put("get", getValue);
            double x_Lat = session.getGeofenceExitLatitude();
            double x_Lng = session.getGeofenceExitLongitude();
            Object[] xGel = new Object[] {Double.valueOf(x_Lat), Double.valueOf(x_Lng)};
            JSONArray xsGel = toJsonArray(xGel);


            geofenceEvent.put("gxl", xsGel);
            long gxt = session.getExitTimeSeconds();
            geofenceEvent.put("gxt", gxt);
            extraEvents.put(geofenceEvent);
            scrollableBody.put("objects", extraEvents);
            // Only an exactly empty user id triggers the callbacks; the upload below proceeds in
            // both cases.
            if (UserSession.Instance.getUserId().equals("")) {
                Iterator<Function0<Unit>> iter = callbacks.getCallbacks().iterator();
                while (iter.hasNext()) {
                    Function0<Unit> callback = iter.next();
                    callback.invoke();
                }
            }
            String message = "logClosedSessionGeofence() " + scrollableBody;
            RequestManager instance = RequestManager.Instance;
            // HeaderObjectRequest adds the app headers. Both listeners are shared singletons, so
            // no per-session state reaches them.
            Request<JSONObject> request2 = new HeaderObjectRequest(
                Request.Method.POST,
                ServerUrls.serverUrl() + "/v2/users/me/geofence-events/",
                scrollableBody,
                GeofenceResponseListener.INSTANCE,
                GeofenceErrorListener.INSTANCE);
            int timeoutMs = 30000;
            int maxNumRetries = 3;
            // With a backoff multiplier of 1.0, Volley adds the current timeout to itself on each
            // retry. The attempts therefore wait 30 s, 60 s, 120 s and 240 s before giving up.
            Request<?> volleyRequest = request2.setRetryPolicy(new DefaultRetryPolicy(
              timeoutMs, maxNumRetries, 1.0f));
            // Queueing is asynchronous, so this method returns before any response arrives.
            instance.requestQueue.add(volleyRequest);
        } catch (JSONException e) {
            // Any JSONException aborts the upload and is only printed; nothing is retried or
            // reported to the listeners.
            e.printStackTrace();
        }
    }

    /**
     * Builds the array through the JSONArray array constructor. If that throws, the elements are
     * appended one by one instead, so the result always holds the same elements in the same order.
     */
    public final JSONArray toJsonArray(Object... elements) {
        JSONArray result;
        try {
            result = new JSONArray(elements);
        } catch (JSONException e) {
            e.printStackTrace();
            result = new JSONArray();
            for (Object element : elements) {
                result.put(element);
            }
        }
        return result;
    }

    /**
     * Copies the ArrayList stored under key into a JSONArray in order. A missing key gives an
     * empty array, and a value of any other type fails the cast with ClassCastException.
     */
    public final JSONArray listToJsonArray(Map<String, Object> data, String key) {
        ArrayList<?> condLvlValues = (ArrayList<?>) data.get(key);
        JSONArray array = new JSONArray();
        if (condLvlValues != null) {
            for (int i = 0; i < condLvlValues.size(); i++) {
                Object element = condLvlValues.get(i);
                array.put(element);
            }
        }
        return array;
    }
}
