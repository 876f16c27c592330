package app.networkstate

/**
 * Delay applied to network event processing. Nothing in the app configures one yet, so the
 * default configuration carries none.
 */
class DelayConfig
