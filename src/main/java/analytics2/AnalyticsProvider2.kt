/*
 * Analytics provider choices: ALL, AMPLITUDE and FIREBASE.
 */
package analytics2

enum class AnalyticsProvider2 {
    ALL,
    AMPLITUDE,
    FIREBASE
}
