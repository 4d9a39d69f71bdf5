/*
 * Koin definition that chooses the PIN verification layout and title based on whether remote
 * config has been fetched.
 */
package app.ui

import com.miroza.ptandroid.R
import app.domain.settings.RemoteConfigSource
import app.pin.verification.PinVerificationLayout
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThemeBeanDefinition : (Scope, DefinitionParameters) -> PinVerificationLayout {
    override fun invoke(scope: Scope, params: DefinitionParameters) = when {
        // RemoteConfigSource is resolved and checked on every lookup, so the result follows the
        // fetch state at that moment: the fetched layout and title once config is fetched, and the
        // default pair before that.
        scope.get<RemoteConfigSource>().isFetched() -> PinVerificationLayout(
            layoutRes = R.layout.activity_pin_verification_fetched,
            titleRes = R.string.verify_pin_title_fetched
        )
        else -> PinVerificationLayout(
            layoutRes = R.layout.activity_pin_verification,
            titleRes = R.string.verify_pin_title
        )
    }
}
