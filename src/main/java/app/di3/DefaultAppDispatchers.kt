/*
 * Implements AppDispatchers with the standard kotlinx Dispatchers.Main, Default and IO. Code that
 * depends on the interface can be given other contexts instead.
 */
package app.di3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

class DefaultAppDispatchers : AppDispatchers {
    override val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
    override val defaultDispatcher: CoroutineContext = Dispatchers.Default
    override val ioDispatcher: CoroutineContext = Dispatchers.IO
    
}
