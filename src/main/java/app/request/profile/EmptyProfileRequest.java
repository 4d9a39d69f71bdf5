package app.request.profile;

import org.json.JSONObject;

/**
 * A request that represents an empty zero-length object {@literal {} }.
 */
public class EmptyProfileRequest extends JSONObject {
}
