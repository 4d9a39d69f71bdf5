package app.vehicle.zalrelor

import app.analytics.livedata.ResultViewModel
import app.toll.tag.RemoveZalreLor

/**
 * Only exposes removeZalreLor. The coroutine sets this view model's result.
 */
class RemoveZalreLorViewModel(val removeZalreLor: RemoveZalreLor) : ResultViewModel<Unit>() {

}
