/*
 * Translates between the legacy database ReportType and ReportCategory classes and the shared
 * ReportType model and domain category. Going to the model keeps one language only, storing the
 * name and description under the given code and turning each legacy flag into a Boolean. Going
 * back picks that code's text out of the localized maps and fills a fresh legacy object field by
 * field. It writes booleans as 1 or 0 and sets the fields the model does not hold to fixed values.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.mappers

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.nameValue
import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.shared.data.models.reports.ViewData
import cl.lorviria.shared.data.models.reports.getName
import cl.lorviria.shared.data.models.reports.toReportTypeSource
import app.util.isPortrait
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportCategory as DomainReportCategory
import cl.lorviria.shared.data.models.reports.ReportType as ReportTypeEntity

/**
 * localizedName and localizedDescription each get a single entry; for langCode "es" the map holds
 * only es mapped to the name. A null source makes requireNotNull throw IllegalArgumentException.
 */
fun ReportType.toEntity(langCode: String): ReportTypeEntity = ReportTypeEntity(
    id = id,
    categoryId = category,
    localizedName = mapOf(langCode to name),
    localizedDescription = mapOf(langCode to description),
    imageName = imageName,
    viewData = ViewData(
        color = viewData.color,
        colorToolbar = viewData.colorToolbar,
        buttonName = btnName,
        pinName = pinName
    ),
    neighboursVisible = isPortrait(neighboursVisible),
    neighboursDefault = isPortrait(neighboursDefault),
    anonymousVisible = isPortrait(anonymousVisible),
    anonymousDefault = isPortrait(anonymousDefault),
    privateVisible = isPortrait(privateVisible),
    privateDefault = isPortrait(privateDefault),
    hasCustomForm = isPortrait(hasCustomForm),
    source = requireNotNull(source).toReportTypeSource()
)

fun ReportTypeEntity.toLegacy(langCode: String): ReportType =
    ReportType().let {  legacy ->
        legacy.id = id
        legacy.category = categoryId
        legacy.name = localizedName.nameValue(langCode)
        // This is a plain map lookup, so description is null when the language is absent, unlike
        // name, which goes through nameValue.
        legacy.description = localizedDescription[langCode]
        legacy.imageName = imageName
        legacy.pinName = viewData.pinName
        legacy.btnName = viewData.buttonName
        // Every converted type is written as visible by default and active, whatever those fields
        // held before.
        legacy.defaultVisible = true
        legacy.active = true
        // Each flag is written back as 1 for true and 0 for false.
        legacy.neighboursVisible = neighboursVisible.toInt()
        legacy.neighboursDefault = neighboursDefault.toInt()
        legacy.anonymousVisible = anonymousVisible.toInt()
        legacy.anonymousDefault = anonymousDefault.toInt()
        legacy.privateVisible = privateVisible.toInt()
        legacy.privateDefault = privateDefault.toInt()
        // Only the two colors go into the legacy view data. The button and pin names are set on
        // the type itself above.
        legacy.viewData = viewData.toLegacy()
        legacy.hasCustomForm = hasCustomForm.toInt()
        legacy.source = source.getName()
        legacy
    }

private fun ViewData.toLegacy(): cl.lorviria.shared.data.database.entities.reports.ViewData =
    cl.lorviria.shared.data.database.entities.reports.ViewData(
        color = color,
        colorToolbar = colorToolbar
    )


private fun Boolean.toInt(): Int = if (this) 1 else 0

/**
 * Only the id, the name in the given language and the active flag are copied.
 */
fun DomainReportCategory.toLegacy(langCode: String): ReportCategory =
    ReportCategory().let {  legacy ->
        legacy.id = id
        legacy.name = localizedName.nameValue(langCode)
        legacy.active = isActive
        legacy
    }
