/*
 * Delegates every CoroutineScope member to a wrapped scope. By default, that scope pairs a
 * SupervisorJob with the immediate main dispatcher, so one failed child does not cancel its
 * siblings.
 */
package app.di3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob

class CoroutineScopeHolder(
        mainCoroutineDispatcher: MainCoroutineDispatcher,
        coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + mainCoroutineDispatcher.immediate)
) : CoroutineScope by coroutineScope
