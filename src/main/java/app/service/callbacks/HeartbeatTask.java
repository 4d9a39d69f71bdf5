/*
 * Runnable that sends one heartbeat for the service to the users/me heartbeats path, with the
 * shared success and error listeners, through the RequestManager singleton's Volley queue.
 */
package app.service.callbacks;

import app.geofence.log.net.HeaderObjectRequest;
import app.notification.RequestManager;
import app.request.ApiRequests;
import app.util.text.TextUtils2;

import com.android.volley.Request;
import com.miroza.ptandroid.services.MirozaService;

import org.json.JSONObject;

public final class HeartbeatTask implements Runnable {

    public final MirozaService service;

    @Override
    public final void run() {
        ApiRequests dataStore = this.service.dataStore;
        // The body is empty; the first argument 1 below matches Volley's Request.Method.POST
        // value.
        JSONObject body = new JSONObject();
        SuccessCallback listener = SuccessCallback.instance;
        ErrorCallback errorListener = ErrorCallback.instance;
        RequestManager requestManager = RequestManager.Instance;
        // Prepared with the service's data store under the name MirozaService, then queued.
        Request<?> request = TextUtils2.applyRetryPolicyAndTag(dataStore,
                new HeaderObjectRequest(1, TextUtils2.appendPrefixed(new StringBuilder(), "/v2/users/me/heartbeats/"),
                        body, listener, errorListener),
                "MirozaService");
        // The MirozaService tag set above lets the queue cancel this request together with others
        // carrying that tag.
        requestManager.requestQueue.add(request);
    }

    public HeartbeatTask(MirozaService mirozaService) {
        this.service = mirozaService;
    }
}
