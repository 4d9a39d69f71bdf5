/*
 * Adapts OtherEvent construction to the JsonParser interface, so list parsing builds one
 * OtherEvent per JSON object.
 */
package app.paidevent.details

import app.data.parser.JsonParser
import com.miroza.ptandroid.models.OtherEvent
import org.json.JSONObject

object OtherEventInstance :JsonParser<Any> {
 override fun parse(json:JSONObject):Any {
  return OtherEvent(json)
 }
}
