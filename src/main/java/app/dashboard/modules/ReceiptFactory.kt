/*
 * Creates AcceptPriceMatchOfferViewModel for Koin; its only constructor argument is looked up in
 * the calling scope, so a definition of that type must be resolvable there.
 */
package app.dashboard.modules

import app.presentation.account.deactivation.offer.accept.AcceptPriceMatchOfferViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ReceiptFactory : Function2<Scope, DefinitionParameters, AcceptPriceMatchOfferViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): AcceptPriceMatchOfferViewModel =
        AcceptPriceMatchOfferViewModel(p1.get())
}
