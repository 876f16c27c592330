/*
 * Maps a tab index to AnalyticsViewedTab: 0 gives SECURITY, 1 gives NEIGHBORHOOD, and any other
 * value gives null.
 */
@file:JvmName("ChooseReportTypeActionKt")

package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

fun AnalyticsViewedTab.Companion.fromInt(value: Int) = when (value) {
    0 -> AnalyticsViewedTab.SECURITY
    1 -> AnalyticsViewedTab.NEIGHBORHOOD
    else -> null
}
