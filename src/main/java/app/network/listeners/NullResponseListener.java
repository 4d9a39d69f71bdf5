package app.network.listeners;

import com.android.volley.Response;

import app.network.model.ApiResponse;

/**
 * Shared no-op listener; any successful response passed to it is discarded.
 */
public final class NullResponseListener implements Response.Listener<ApiResponse> {

    public static final NullResponseListener INSTANCE = new NullResponseListener();

    @Override public void onResponse(ApiResponse response) {}
}
