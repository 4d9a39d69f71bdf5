/*
 * Base ViewModel exposing a Result LiveData that subclasses fill and setIdle resets.
 */
package app.analytics.livedata

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.modules.Result

abstract class ResultViewModel<T> : ViewModel() {

    val resultLiveData = MutableLiveData<Result<T>>()

    /**
     * Assigning value directly must happen on the main thread.
     */
    fun setIdle() {
        resultLiveData.value = Result.Idle
    }
}
