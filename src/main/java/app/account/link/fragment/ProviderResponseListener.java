/*
 * Success handler for AuthRequest. It hides loading, then records or removes the server id for the
 * provider in the shared UserSession.providerIds map, keyed by the provider code. It then reports
 * whether this was a link, together with the updated map, through onUpdate.
 */
package app.account.link.fragment;

import com.android.volley.Response;

import org.json.JSONObject;

import app.util.AppExtensions;
import app.notification.UserSession;
import app.sync.listener.SyncListener;

public final class ProviderResponseListener implements Response.Listener {
    public final AuthRequest request;
    public final SyncListener callback;
    public final boolean add;
    
    public ProviderResponseListener(AuthRequest request, SyncListener callback, boolean add) {
        this.request = request;
        this.callback = callback;
        this.add = add;
    }
    
    @Override public final void onResponse(Object object) {
        AuthRequest request = this.request;
        SyncListener callback = this.callback;
        boolean add = this.add;
        JSONObject response = (JSONObject) object;
        callback.hideLoading();
        if (add) {
            // This "id" from the response is the value a later unlink reads back as its resource
            // id.
            UserSession.Instance.providerIds.put(request.method.code,
                AppExtensions.JSONString(response, "id"));
        } else {
            UserSession.Instance.providerIds.remove(request.method.code);
        }
        callback.onUpdate(add, UserSession.Instance.providerIds);
    }
}
