package app.ui

import app.domain.settings.RemoteConfigSource
import app.pin.verification.PinVerificationLayout
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Chooses the layout and tracking resources from whether remote config has been fetched.
 */
internal object ThemeBeanDefinition : (Scope, DefinitionParameters) -> PinVerificationLayout {
    override fun invoke(scope: Scope, params: DefinitionParameters) = when {
        // Checked on every resolution, so later lookups can get the other pair.
        scope.get<RemoteConfigSource>().isFetched() -> PinVerificationLayout(
            layoutRes = 2131558454,
            titleRes = 2131887075
        )
        else -> PinVerificationLayout(
            layoutRes = 2131558453,
            titleRes = 2131887074
        )
    }
}
