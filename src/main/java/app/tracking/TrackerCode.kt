/*
 * Numeric identifiers for the two tracker variants, 101 and 102.
 */
package app.tracking

enum class TrackerCode(val code: Int) {
    EvvoVel(101),
    BradeTra(102)
}
