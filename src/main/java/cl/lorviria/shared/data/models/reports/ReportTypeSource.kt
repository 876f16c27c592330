/*
 * Converts report type sources to and from lowercase string names; the two functions are inverses.
 */
package cl.lorviria.shared.data.models.reports

enum class ReportTypeSource {
    INTERNAL, WEB_VIEW
}

fun ReportTypeSource.getName(): String {
    return when (this) {
        ReportTypeSource.INTERNAL -> "internal"
        ReportTypeSource.WEB_VIEW -> "webview"
    }
}

/**
 * The match is case-sensitive, so "WebView" throws IllegalArgumentException.
 */
fun String.toReportTypeSource(): ReportTypeSource =
    when (this) {
        "internal" -> ReportTypeSource.INTERNAL
        "webview" -> ReportTypeSource.WEB_VIEW
        else -> throw IllegalArgumentException("Invalid report type source: $this")
    }
