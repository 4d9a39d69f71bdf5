/*
 * Holds one Volley RequestQueue for the whole process, created from the application context when
 * the enum constant is first used. Every request helper adds to this queue and cancels through it
 * by tag.
 */
package app.notification;

import app.util.AppExtensions;
import com.android.volley.RequestQueue;
import com.miroza.ptandroid.MiroZaApp;


import org.json.JSONObject;

public enum RequestManager {
    Instance;

    public final RequestQueue requestQueue =
            com.android.volley.toolbox.Volley.newRequestQueue(MiroZaApp.appContext);
    public String lastTag = null;
    public String lastUrl = null;
    public String lastError = null;
    RequestManager() {}

    @Deprecated
    public boolean isSuccess(JSONObject response) {
        // A response without a "success" key counts as a failure, because the default passed is
        // false.
        return AppExtensions.JSONBoolean(response, "success", false);
    }
    public void cancelByTag(String tag) {requestQueue.cancelAll(tag);}
    public void cancelRequests(String tag) {cancelByTag(tag);}
    public static RequestQueue getRequestQueue() {return Instance.requestQueue;}

}
