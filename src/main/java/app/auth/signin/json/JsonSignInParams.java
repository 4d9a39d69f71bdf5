/*
 * An empty JSONObject subclass that adds no fields or behaviour.
 */
package app.auth.signin.json;

import org.json.JSONObject;

public class JsonSignInParams extends JSONObject {
}
