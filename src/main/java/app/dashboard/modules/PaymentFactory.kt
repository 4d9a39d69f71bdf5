/*
 * Returns PaymentMethodsAnalytics to Koin, obtaining its single constructor dependency from the
 * requesting scope through type inference on the parameter.
 */
package app.dashboard.modules

import app.user.payment.PaymentMethodsAnalytics
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object PaymentFactory : Function2<Scope, DefinitionParameters, PaymentMethodsAnalytics> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): PaymentMethodsAnalytics =
        PaymentMethodsAnalytics(
            p1.get()
        )
}
