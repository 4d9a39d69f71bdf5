/*
 * Orders settled events by post date, newest first, and shares one instance through BY_POST_DATE.
 */
package app.paidevent.details

import com.miroza.network.response.toll.event.settled.SettledEvent

internal class EventPostDateComparator : Comparator<SettledEvent> {
    // Newest post date first
    override fun compare(e1: SettledEvent, e2: SettledEvent): Int {
        // The operands are swapped, with e2 going into t1, so a later date sorts first: e1 dated 9
        // and e2 dated 5 gives 5 < 9, so the result is -1.
        val t1: Long = e2.getPostDate()
        val t2: Long = e1.getPostDate()
        return if (t1 < t2) -1 else if (t1 == t2) 0 else 1
    }

    companion object {
        @JvmField
        val BY_POST_DATE: Comparator<SettledEvent> = EventPostDateComparator()
    }
}
