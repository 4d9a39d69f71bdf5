@file:OptIn(app.location.base.SdkMarker::class)

package app.di3

import app.AppServices
import org.koin.core.definition.Definition

/**
 * Fixed string first, the session repository left at its default; the other four arguments resolve by type.
 */
val ApiClientDefinition : Definition<AppServices> = {
    AppServices(
            "2.1.1",
            get(),
            get(),
            get(),
            sessionTollsRepository = get()
    )
}
