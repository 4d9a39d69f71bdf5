/*
 * Koin definition that constructs a PaymentMethodsSaver, which takes no constructor arguments.
 */
package app.di3

import app.account.payment.PaymentMethodsSaver
import org.koin.core.definition.Definition

val CardDefinition : Definition<PaymentMethodsSaver> = { PaymentMethodsSaver() }
