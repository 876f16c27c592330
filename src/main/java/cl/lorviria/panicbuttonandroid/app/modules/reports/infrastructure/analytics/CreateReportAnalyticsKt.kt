/*
 * Produces per-source media counts for the create-report event, with one key for each add-media
 * source except UNKNOWN. analyticsSummary matches each item's rawSource case-insensitively, so
 * items with null or unmatched sources count nowhere. emptyAnalyticsSummary gives the same keys,
 * each set to 0.
 */
@file:JvmName("CreateReportAnalyticsKt")

package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics.CreateReportAnalytics.AddMediaIntentSource.UNKNOWN
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject

fun List<MediaObject>.analyticsSummary(): Map<String, Int> =
    CreateReportAnalytics.AddMediaIntentSource.values()
        .filter { it != UNKNOWN }
        .associate { source ->
            source.rawValue to count { mediaObject ->
                mediaObject.rawSource?.lowercase() == source.rawValue.lowercase()
            }
        }

fun emptyAnalyticsSummary(): Map<String, Int> =
    CreateReportAnalytics.AddMediaIntentSource.values()
        .filter { it != UNKNOWN }
        .associate { source -> source.rawValue to 0 }
