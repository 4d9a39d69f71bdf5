/*
 * JSON body with type set to email and the given address; if a put fails, the error is logged and
 * the object is left partly filled.
 */
package app.request.verify;

import app.util.AppExtensions;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailTypeRequest extends JSONObject {

    public EmailTypeRequest(final String email) {
        try {
            put("type", "email");
            put("email", email);
        } catch (JSONException e) {
            AppExtensions.logException(e);
        }
    }
}
