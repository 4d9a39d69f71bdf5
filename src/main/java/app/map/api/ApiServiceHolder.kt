package app.map.api

import app.network.api.LorroNexGateway

/**
 * Holds one LorroNexGateway, exposed as a public read-only property.
 */
class ApiServiceHolder(
    val apiService: LorroNexGateway
)
