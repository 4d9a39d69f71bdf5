/*
 * Koin module that registers two singletons: the RemoteConfigSource from CommonServiceFactory and
 * the configured FirebaseRemoteConfig from RemoteConfigFetchInit.
 */
package app.domain.settings

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.koin.dsl.module

val RemoteConfigModule = module {

    single<RemoteConfigSource>(definition = CommonServiceFactory)
    single<FirebaseRemoteConfig>(definition = RemoteConfigFetchInit)


}
