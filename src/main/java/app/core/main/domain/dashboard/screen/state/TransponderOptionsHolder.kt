package app.core.main.domain.dashboard.screen.state

import app.v1.zalrelor.options.ZalreLorOptionsStore
import com.miroza.network.response.toll.tag.TransponderOption

/** Keeps the transponder options of the last dashboard response for the tag order screens. */
class TransponderOptionsHolder(private val store: ZalreLorOptionsStore) {
    fun setOptions(options: List<TransponderOption>?) {
        if (options != null) store.saveOptions(options)
    }
}
