/*
 * Builds the active report categories, each holding its report types with notify and show-in-map
 * flags. getCategoriesWithTypes makes four repository reads in order: tab type ids, active types,
 * current settings, then categories. Any Failure is returned at once, and the later reads are
 * skipped.
 */
package usersettings.usecases

import app.notifications.ReportCategoryWithTypes
import app.notifications.ReportTypeOrdering.sortByIds
import app.notifications.ReportTypeWithSettings
import app.notifications.settings.CurrentReportTypeSettings
import cl.lorviria.shared.data.database.entities.reports.ReportCategory
import cl.lorviria.shared.data.database.entities.reports.ReportType
import result.Result
import result.Result.Failure
import result.Result.Success
import app.usersettings.repository.ReportSettingsRepository
import app.usersettings.domain.SettingsRepository

class GetReportCategoriesWithTypesByKeypad(
    private val reportSettingsRepository: ReportSettingsRepository,
    private val settingsRepository: SettingsRepository,
) {

    companion object

    /**
     * Keeps the types whose category equals this category's id and orders them with sortByIds
     * against typeIds. A category with no matching types still gets an entry, with an empty list.
     */
    private fun buildCategoryWithTypes(
        category: ReportCategory,
        reportTypes: List<ReportType>,
        typeIds: List<Int>,
        settings: List<CurrentReportTypeSettings>,
        defaultValue: Boolean,
    ): ReportCategoryWithTypes =
        reportTypes
            .filter { it.category == category.id }
            .sortByIds(typeIds)
            .map { type ->
                val current = settings.find { it.reportTypeId == type.id }
                // The first setting with a matching reportTypeId is used. If none matches, both
                // flags fall back to defaultValue.
                ReportTypeWithSettings(
                    reportType = type,
                    shouldNotify = current?.shouldNotify ?: defaultValue,
                    shouldShowInMap = current?.shouldShowInMap ?: defaultValue,
                )
            }
            .let { typesWithSettings ->
                ReportCategoryWithTypes(
                    reportCategory = category,
                    reportTypes = typesWithSettings,
                )
            }

    suspend fun getCategoriesWithTypes(): Result<List<ReportCategoryWithTypes>> {
        val reportTypeIdsByTab = when (val result = reportSettingsRepository.getReportTypeIdsByTab()) {
            is Success -> result.value
            is Failure -> return result
        }
        // Blank id strings are dropped so they add no empty segments. For example, "3,5", "" and
        // "7" join to "3,5,7".
        val joinedTypeIds = reportTypeIdsByTab
            .filterNot { it.joinedReportTypeIds.isBlank() }
            .joinToString(",") { it.joinedReportTypeIds }
        // Pieces that fail toIntOrNull are skipped, including ones with spaces such as " 4". If
        // every string was blank, the split yields one empty piece and typeIds ends up empty.
        val typeIds = joinedTypeIds.split(",").mapNotNull { it.toIntOrNull() }
        // When typeIds is empty, all active types are loaded instead of a filtered set.
        val reportTypes = when (
            val result = if (typeIds.isNotEmpty()) {
                reportSettingsRepository.getActiveReportTypesByIds(typeIds)
            } else {
                reportSettingsRepository.getActiveReportTypes()
            }
        ) {
            is Success -> result.value
            is Failure -> return result
        }
        // Settings are requested only for the ids of the loaded types, with pushEnabled set to
        // true.
        val currentSettings = when (
            val result = settingsRepository.currentReportTypeSettingsBy(
                reportTypeIds = reportTypes.map { it.id },
                pushEnabled = true,
            )
        ) {
            is Success -> result.value
            is Failure -> return result
        }

        return when (val result = reportSettingsRepository.getActiveReportCategories()) {
            is Success -> Success(
                value = result.value.map { category ->
                    buildCategoryWithTypes(
                        category = category,
                        reportTypes = reportTypes,
                        typeIds = typeIds,
                        settings = currentSettings,
                        defaultValue = true,
                    )
                },
            )
            is Failure -> result
        }
    }
}
