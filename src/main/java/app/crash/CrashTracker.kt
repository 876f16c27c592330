package app.crash

/**
 * The crash tracker that screens are handed: the same single [CrashReporter].
 */
typealias CrashTracker = CrashReporter
