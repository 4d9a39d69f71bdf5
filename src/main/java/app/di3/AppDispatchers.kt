/*
 * Declares the main, default and IO coroutine contexts that one injected object supplies together.
 */
package app.di3

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

interface AppDispatchers {

    val mainDispatcher: MainCoroutineDispatcher
    val defaultDispatcher: CoroutineContext
    val ioDispatcher: CoroutineContext
}
