/*
 * Koin bindings for the request, gateway, account, vehicle and notification types; each get() of a
 * factory binding builds a new instance.
 */
package app.di2

import app.network.api.AccountApi
import app.network.api.LorroNexGateway
import app.network.api.VehicleApi
import app.network.api.VolleyNetworkApiService
import app.network.notifications.NotificationService
import app.request.ApiRequests
import org.koin.dsl.module

val AppModule = module {
   factory<ApiRequests>            { ApiRequests()                                      }
   // volleyHelper is resolved from the Koin graph by get() every time a gateway is built.
   factory<LorroNexGateway>     { VolleyNetworkApiService( volleyHelper = get() )     }
   factory<AccountApi>             { AccountApi()                               }
   factory<VehicleApi>             { VehicleApi()                               }
   // single keeps one NotificationService shared by the whole container.
   single<NotificationService>     { NotificationService()                      }

}
