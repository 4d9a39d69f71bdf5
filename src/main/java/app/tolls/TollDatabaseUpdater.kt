package app.tolls

/** Registered in AppModule; no code resolves it yet, so it has no members. */
class TollDatabaseUpdater
