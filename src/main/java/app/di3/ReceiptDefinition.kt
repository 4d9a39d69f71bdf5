/*
 * Koin definition that constructs an AccountStatusChecker, which takes no constructor arguments.
 */
package app.di3

import app.account.AccountStatusChecker
import org.koin.core.definition.Definition

val ReceiptDefinition : Definition<AccountStatusChecker> = { AccountStatusChecker() }
