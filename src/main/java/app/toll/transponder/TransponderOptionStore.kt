/*
 * Keeps the transponder options in memory only. loadOptions returns null until saveOptions is
 * first called, and it returns the same list reference it was given.
 */
package app.toll.transponder

import com.miroza.network.response.toll.tag.TransponderOption
import app.v1.zalrelor.options.ZalreLorOptionsStore

class TransponderOptionStore : ZalreLorOptionsStore {
    private var options: List<TransponderOption>? = null

    override fun saveOptions(options: List<TransponderOption>) {
        this.options = options
    }

    override fun loadOptions(): List<TransponderOption>? {
        return this.options
    }


}
