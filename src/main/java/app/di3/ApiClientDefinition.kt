package app.di3

import app.AppServices
import org.koin.core.definition.Definition

/**
 * Fixed string first and null fifth; the other four arguments resolve by type.
 */
val ApiClientDefinition : Definition<AppServices> = {
    AppServices(
            "2.1.1",
            get(),
            get(),
            get(),
            null,
            get()
    )
}
