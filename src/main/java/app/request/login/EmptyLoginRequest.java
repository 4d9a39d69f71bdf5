/*
 * JSON object subclass with no members of its own, so it is written out as an empty object.
 */
package app.request.login;

import org.json.JSONObject;

public class EmptyLoginRequest extends JSONObject {
}
