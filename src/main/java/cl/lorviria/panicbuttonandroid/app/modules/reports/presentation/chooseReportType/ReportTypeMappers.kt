/*
 * Converts report types among the domain ReportType, the legacy database entity and the
 * UiReportType screen model. Domain values become UI models by choosing one language through
 * langCode and turning Boolean flags into 0/1 Ints. UI models go back to the domain by wrapping
 * that single text in one-entry maps. Legacy entities and UI models copy fields nearly one to one.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.chooseReportType

import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.ReportTabWithTypes
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.description
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.name
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.models.nameValue
import cl.lorviria.shared.data.models.reports.ReportType
import cl.lorviria.shared.data.models.reports.ViewData
import cl.lorviria.shared.data.models.reports.getName
import cl.lorviria.shared.data.models.reports.toReportTypeSource
import cl.lorviria.shared.data.database.entities.reports.ReportType as ReportTypeLegacy
import cl.lorviria.shared.data.database.entities.reports.ViewData as ViewDataLegacy
import util2.intToBoolean

/**
 * Maps true to 1 and false to 0, the encoding UiReportType stores and tests with == 1.
 */
private fun Boolean.toInt(): Int = when(this) {
    true -> 1
    false -> 0
}

/**
 * pinName and buttonName are lifted out of viewData onto the top level, while the colors go into
 * UiViewData.
 */
fun ReportType.toUiModel(langCode: String): UiReportType =
    UiReportType(
        id = id,
        category = categoryId,
        name = name(langCode),
        description = description(langCode),
        imageName = imageName,
        pinName = viewData.pinName,
        btnName = viewData.buttonName,
        neighboursVisible = neighboursVisible.toInt(),
        neighboursDefault = neighboursDefault.toInt(),
        anonymousVisible = anonymousVisible.toInt(),
        anonymousDefault = anonymousDefault.toInt(),
        privateVisible = privateVisible.toInt(),
        privateDefault = privateDefault.toInt(),
        viewData = viewData.toUiModel(),
        hasCustomForm = hasCustomForm.toInt(),
        source = source.getName()
    )

fun List<ReportTypeLegacy>.toUiModels() : List<UiReportType> =
    this.map { it.toUiModel() }

/**
 * Only the first two tabs are used, and getOrNull gives null for a missing one. A one-tab list
 * yields a wrapper whose second tab is null, and any tab past the second is dropped.
 */
fun List<ReportTabWithTypes>.toLegacy(langCode: String) : ReportTabsViewWrapper =
    ReportTabsViewWrapper(this.getOrNull(0).toLegacy(langCode), this.getOrNull(1).toLegacy(langCode))

/**
 * Null in gives null out; otherwise the tab title and every type in the tab use the same langCode.
 */
fun ReportTabWithTypes?.toLegacy(langCode: String) : ReportTabViewWrapper? {
    if(this == null) return null
    return ReportTabViewWrapper(this.tab.localizedName.nameValue(langCode), this.reportTypes.map{ it.toUiModel(langCode) }.toList())
}

/**
 * Keys stay unchanged; each list is converted element by element.
 */
fun Map<Long, List<ReportTypeLegacy>>.toUiModels(): Map<Long, List<UiReportType>> =
    this.mapValues { it.value.toUiModels() }

/**
 * defaultVisible and active are always set to true, since UiReportType carries neither.
 */
fun UiReportType.toLegacy() : ReportTypeLegacy =
    ReportTypeLegacy().apply {
        id = this@toLegacy.id
        category = this@toLegacy.category
        name = this@toLegacy.name
        description = this@toLegacy.description
        imageName = this@toLegacy.imageName
        pinName = this@toLegacy.pinName
        btnName = this@toLegacy.btnName
        defaultVisible = true
        active = true
        neighboursVisible = this@toLegacy.neighboursVisible
        neighboursDefault = this@toLegacy.neighboursDefault
        anonymousVisible = this@toLegacy.anonymousVisible
        anonymousDefault = this@toLegacy.anonymousDefault
        privateVisible = this@toLegacy.privateVisible
        privateDefault = this@toLegacy.privateDefault
        viewData = this@toLegacy.viewData.toLegacy()
        hasCustomForm = this@toLegacy.hasCustomForm
        source = this@toLegacy.source
    }

fun UiViewData.toLegacy() : ViewDataLegacy =
 ViewDataLegacy(this.color, this.colorToolbar)

fun ReportTypeLegacy.toUiModel(): UiReportType =
    UiReportType(
        id = id,
        category = category,
        name = name,
        description = description,
        imageName = imageName,
        pinName = pinName,
        btnName = btnName,
        neighboursVisible = neighboursVisible,
        neighboursDefault = neighboursDefault,
        anonymousVisible = anonymousVisible,
        anonymousDefault = anonymousDefault,
        privateVisible = privateVisible,
        privateDefault = privateDefault,
        viewData = viewData.toUiModel(),
        hasCustomForm = hasCustomForm,
        source = source
    )

fun ViewData.toUiModel() : UiViewData =
    UiViewData(color, colorToolbar)

fun ViewDataLegacy.toUiModel() : UiViewData =
    UiViewData(color, colorToolbar)

/**
 * The name and description maps get a single entry keyed by langCode, so other languages do not
 * survive a round trip. requireNotNull throws IllegalArgumentException when source is null.
 */
fun UiReportType.toDomain(langCode: String) : ReportType =
    ReportType(
        id = id,
        categoryId = category,
        localizedName = mapOf(langCode to name),
        localizedDescription = mapOf(langCode to description),
        imageName = imageName,
        viewData = ViewData(viewData.color, viewData.colorToolbar, this@toDomain.btnName, this@toDomain.pinName),
        neighboursVisible = neighboursVisible.intToBoolean(),
        neighboursDefault = neighboursDefault.intToBoolean(),
        anonymousVisible = anonymousVisible.intToBoolean(),
        anonymousDefault = anonymousDefault.intToBoolean(),
        privateVisible = privateVisible.intToBoolean(),
        privateDefault = privateDefault.intToBoolean(),
        hasCustomForm = hasCustomForm.intToBoolean(),
        source = requireNotNull(source).toReportTypeSource()
    )
