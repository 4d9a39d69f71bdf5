package app.tolls

import app.di3.AppDispatchers

/** Registered in AppModule with the app's dispatchers; no code resolves it yet. */
class FlowTollsRepository(val dispatchers: AppDispatchers)
