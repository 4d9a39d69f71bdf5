package app.config

/** Registered in AppModule; no code resolves it yet, so it has no members. */
class ConfigTextReader
