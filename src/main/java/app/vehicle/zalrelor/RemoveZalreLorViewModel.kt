package app.vehicle.zalrelor

import app.analytics.livedata.ResultViewModel
import app.toll.tag.RemoveZalreLor
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Only exposes removeZalreLor. The coroutine sets this view model's result.
 */
class RemoveZalreLorViewModel(val removeZalreLor: RemoveZalreLor) : ResultViewModel<Unit>() {

    fun removeZalreLor(zalreLorId: String) {
        viewModelScope.launch { RemoveZalreLorClickedCoroutine(this@RemoveZalreLorViewModel, zalreLorId)() }
    }

}
