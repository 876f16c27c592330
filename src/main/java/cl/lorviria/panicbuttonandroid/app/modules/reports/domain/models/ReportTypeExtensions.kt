/*
 * Adds classification and localization helpers to ReportType. Market and emergency checks go to
 * ReportTypes by id, and the web-view check compares the source. Lookups by language log problems
 * to CrashReporter instead of throwing.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models

import cl.lorviria.shared.data.models.reports.ReportType
import cl.lorviria.shared.data.models.reports.ReportTypeSource
import cl.lorviria.shared.data.models.reports.ReportTypes
import app.crash.CrashReporter

/**
 * True only for a type that is neither emergency, web view nor market and has no custom form.
 */
val ReportType.supportOffline: Boolean
    get() = !isEmergency() && !isWebView() && !hasCustomForm && !isMarket()

fun ReportType.isMarket() = ReportTypes.isMarketType(id)

fun ReportType.isWebView() = source == ReportTypeSource.WEB_VIEW

fun ReportType.isEmergency() = ReportTypes.isEmergencyType(id)

fun ReportType.name(langCode: String): String = localizedName.nameValue(langCode)

/**
 * Logs and returns an empty string when the code is blank or the name is missing or blank, so the
 * result is never null.
 */
fun Map<String, String>.nameValue(langCode: String): String {
    if (langCode.isBlank()) {
        CrashReporter.logException(IllegalArgumentException("Language code is blank"))
        return ""
    }

    val name = get(langCode)
    if (name.isNullOrBlank()) {
        CrashReporter.logException(IllegalArgumentException("Report type name ($langCode) is null or blank"))
        return ""
    }

    return name
}

fun ReportType.description(langCode: String): String? = localizedDescription.descriptionValue(langCode)

/**
 * Unlike nameValue, it returns a missing description as null without logging; only a blank code is
 * logged.
 */
fun Map<String, String?>.descriptionValue(langCode: String): String? {
    if (langCode.isBlank()) {
        CrashReporter.logException(IllegalArgumentException("Language code is blank"))
        return null
    }

    return get(langCode)
}
