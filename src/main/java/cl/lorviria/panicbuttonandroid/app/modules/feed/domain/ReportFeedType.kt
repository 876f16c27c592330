/*
 * Maps report feed types to raw string values; only mixed exists.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

enum class ReportFeedType(val rawValue: String) {
    MIXED("mixed"),
}
