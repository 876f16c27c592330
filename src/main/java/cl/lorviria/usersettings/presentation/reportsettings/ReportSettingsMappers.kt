/*
 * Turns report categories and their types into UI models and flattens them into one list of rows
 * for the settings screen. Callers can first narrow the list with filterCategories.
 * toCategoryItems then maps each category through toCategoryWithTypesModel, which uses
 * toCategoryModel for the category and toTypeItemModel, through toReportTypeModel, for each type.
 * toListItems then lays the results out as rows.
 */
package cl.lorviria.usersettings.presentation.reportsettings

import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.EmptySpaceItem
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Header
import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Setting
import app.notifications.ReportCategoryWithTypes
import app.notifications.ReportTypeWithSettings
import app.reportsettings.ReportCategoryUiModel
import app.reportsettings.ReportCategoryWithTypesUiModel
import app.reportsettings.ReportTypeUiModel
import app.reportsettings.ReportTypeWithSettingsUiModel

/**
 * Only type names are matched, ignoring case; category names are never checked. A category left
 * with no matching types is dropped. For example, the query "fi" on a category with "Fire" and
 * "Flood" keeps that category with only "Fire".
 */
internal fun List<ReportCategoryWithTypes>.filterCategories(query: CharSequence): List<ReportCategoryWithTypes> {
    return mapNotNull { reportCategoryWithTypes ->
        val filteredReportTypes: List<ReportTypeWithSettings> =
            reportCategoryWithTypes.reportTypes.filter { reportTypeWithSettings ->
                reportTypeWithSettings.reportType.name.contains(query, ignoreCase = true)
            }
        if (filteredReportTypes.isEmpty()) return@mapNotNull null
        // copy keeps every other category field and replaces only the type list.
        reportCategoryWithTypes.copy(reportTypes = filteredReportTypes)
    }
}

internal fun List<ReportCategoryWithTypes>.toCategoryItems(): List<ReportSettingsItemUiModel> {
    val uiModels = map { it.toCategoryWithTypesModel() }
    return uiModels.toListItems()
}

internal fun ReportCategory.toCategoryModel() = ReportCategoryUiModel(
    id = id,
    name = name,
    isActive = active,
)

internal fun ReportCategoryWithTypes.toCategoryWithTypesModel() = ReportCategoryWithTypesUiModel(
    category = reportCategory.toCategoryModel(),
    types = reportTypes.map(ReportTypeWithSettings::toTypeItemModel),
)

/**
 * Each category adds a Header with its name, one Setting per type in order, then an
 * EmptySpaceItem. So 2 categories with 5 types in total give 9 rows, and an empty input gives an
 * empty list.
 */
internal fun List<ReportCategoryWithTypesUiModel>.toListItems(): List<ReportSettingsItemUiModel> {
    val reportSettingsItems = mutableListOf<ReportSettingsItemUiModel>()
    forEach { category ->
        reportSettingsItems.add(Header(category.category.name))
        reportSettingsItems.addAll(
            category.types.map { Setting(title = it.type.name, reportType= it) },
        )
        reportSettingsItems.add(EmptySpaceItem())
    }
    return reportSettingsItems
}

/**
 * Fields are renamed one to one, except rawColor, which is read from viewData.color.
 */
internal fun ReportType.toReportTypeModel() = ReportTypeUiModel(
    id = id,
    categoryId = category,
    name = name,
    pinName = pinName,
    buttonName = btnName,
    isDefaultVisible = defaultVisible,
    isActive = active,
    rawSource = source,
    rawColor = viewData.color,
    imageName = imageName,
)

internal fun ReportTypeWithSettings.toTypeItemModel() = ReportTypeWithSettingsUiModel(
    type = reportType.toReportTypeModel(),
    shouldNotify = shouldNotify,
    shouldShowInMap = shouldShowInMap,
)
