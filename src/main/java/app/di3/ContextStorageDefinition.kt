/*
 * Koin definition that builds a SupportLauncher from a Context the caller must pass as a
 * parameter.
 */
package app.di3

import android.content.Context
import app.support.SupportLauncher
import org.koin.core.definition.Definition

val ContextStorageDefinition : Definition<SupportLauncher> = { (context: Context) -> SupportLauncher(context) }
