package app.v1.zalrelor.options

import com.miroza.network.response.toll.tag.TransponderOption

/**
 * ZalreLorOptionsStore loads the list of options and saves them after a request
 * the save method requires a reference to a non-nullable options
 * the load method return a nullable reference
 */
interface ZalreLorOptionsStore {
    fun saveOptions(options: List<TransponderOption>)
    /**
     * Null means nothing is cached. An empty list counts as cached and skips the request.
     */
    fun loadOptions(): List<TransponderOption>?
}
