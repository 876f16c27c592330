/*
 * Severity levels ordered by code, from 1 for Silent to 3 for Fatal.
 */
package app.severity

enum class LogLevel(val code: Int) {
    Silent(1),
    Normal(2),
    Fatal(3),
}
