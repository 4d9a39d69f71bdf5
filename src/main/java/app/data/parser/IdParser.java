/*
 * Parses a response by returning its "id" string; getString throws JSONException when that key is
 * absent.
 */
package app.data.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class IdParser implements JsonParser {

    public static IdParser instance = new IdParser();

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return json.getString(RESPONSE_FIELD);
    }

    private static final String RESPONSE_FIELD = "id";
}
