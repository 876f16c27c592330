/*
 * Turns a single report-type preference change into the named setting entry for the settings DTO
 * layer, building its key from the report type and the delivery destination.
 */
package app.reports

import app.notifications.OptionDestination
import app.notifications.UpdateReportSettingModel
import app.notifications.settings.UserSettingValueDto

object ReportTypeMapper {

    fun UpdateReportSettingModel.toReportFlag(): UserSettingValueDto {
        return createReportFlag(
            reportType = reportTypeId,
            deliveryOption = optionType,
            isEnabled = newValue
        )
    }

    private fun createReportFlag(
        reportType: Int,
        deliveryOption: OptionDestination,
        isEnabled: Boolean
    ): UserSettingValueDto {
        // Example: type 3 with MAP and newValue true gives name "reports.type.3.show_in_map" with
        // value true.
        val key = "reports.type.$reportType.${deliveryOption.toDeliveryKey()}"
        return UserSettingValueDto(name = key, value = isEnabled)
    }

    private fun OptionDestination.toDeliveryKey(): String {
        // With no else branch, a new OptionDestination value stops compiling until it is given a
        // key.
        return when (this) {
            OptionDestination.MAP -> "show_in_map"
            OptionDestination.NOTIFICATION -> "notify"
        }
    }
}
