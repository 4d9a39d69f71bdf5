/*
 * Supplies the list of tolls through a suspending call.
 */
package j.a.a.v1.tolls

import com.miroza.ptandroid.models.Toll

interface TollsRepository {
    suspend fun getTolls(): List<Toll>
}
