package app.tolls.api

import app.network.headers.HttpMethod
import com.miroza.network.response.toll.TollsNetworkResponseCallback

/**
 * Interface for fetching toll data.
 */
interface TollsFetcher {
    /**
     * Fetches toll data with [method], starting from [startPath], and reports the result to [callback].
     *
     * @param startPath The path to start fetching toll data from.
     * @param callback The callback that receives the result.
     */
    fun fetchTolls(method: HttpMethod, startPath: String?, callback: TollsNetworkResponseCallback)
}
