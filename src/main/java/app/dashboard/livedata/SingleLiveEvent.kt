package app.dashboard.livedata

import java.util.concurrent.atomic.AtomicBoolean

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Delivers each value that is set only once, to the first observer that receives it
 */
class SingleLiveEvent<T>: MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        hasActiveObservers()

        // Wraps the observer so only the first wrapper to clear the pending flag forwards the
        // value. Later observers get nothing until the next set.
        super.observe(owner, Observer<T> { t ->
            if(pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        // The flag must be raised before dispatch, or the wrappers see false and drop the value.
        pending.set(true)
        super.setValue(t)
    }
}
