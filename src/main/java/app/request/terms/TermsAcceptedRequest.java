package app.request.terms;

import app.util.AppExtensions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 'request' to indicate to the server that the user has accepted the Terms & Conditions
 */
public class TermsAcceptedRequest extends JSONObject {

    public TermsAcceptedRequest(final String termsAndConditionsAccepted) {
        try {
            put("termsAndConditionsAccepted", termsAndConditionsAccepted);
        } catch (JSONException e) {
            AppExtensions.logException(e);
            // Rethrown unchecked after logging, so a caller never receives a request without the
            // field.
            throw new RuntimeException(e);
        }
    }
}
