package app.paidevent.details

import app.data.parser.JsonParser
import com.miroza.ptandroid.models.PendingEvent
import org.json.JSONObject

/** Builds one PendingEvent per object of the pending toll-events page. */
object PendingEventMapper : JsonParser<PendingEvent> {
    override fun parse(json: JSONObject): PendingEvent = PendingEvent(json)
}
