/*
 * Koin definition that builds a ContextWrapper from the resolved Context.
 */
package app.dashboard.modules

import android.content.Context
import app.di.ContextWrapper
import org.koin.core.definition.Definition

val ContextDefinition2: Definition<ContextWrapper> = {
    ContextWrapper(
        context = get(Context::class, null, null)
    )
}
