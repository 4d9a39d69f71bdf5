package app.request.json;

import org.json.JSONObject;

/** The JSON body of a request, filled by the caller before it is sent. */
public class JsonBody extends JSONObject {
}
