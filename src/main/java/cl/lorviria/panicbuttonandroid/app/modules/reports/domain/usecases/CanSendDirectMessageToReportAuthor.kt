package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.IsSameUser
import cl.lorviria.shared.data.database.entities.reports.Report
import app.remoteconfig.RemoteConfigHelper
import result.Result

/**
 * Determines if a direct message can be sent to a report's author based on various report conditions and remote config settings.
 *
 */
class CanSendDirectMessageToReportAuthor(
    private val isSameUser: IsSameUser,
    private val featureFlagService: RemoteConfigHelper
) {

    operator fun invoke(report: Report): Result<Boolean> {
        return try {
            // Every condition must hold. The remote flag is checked first, and && stops at the
            // first false check.
            val canSend = isMessageFromReportDetailsEnabled()
                    && !report.isReportAnonymous
                    && !report.privateReport
                    && !report.isCompanyReport
                    && !isSameUser(report.user.uuid)
                    && report.user.allowsReceiveDirectMessages
                    && !report.user.isBlockedByLorviria
                    && !report.user.isBlockedByMe
                    && !report.user.hasThisUserBlockedMe
            Result.Success(canSend)
        } catch (error: Exception) {
            Result.Failure(error)
        }
    }

    /**
     * Verifica si el envio de mensajes directos a reportes es valido.
     */
    private fun isMessageFromReportDetailsEnabled() = RemoteConfigHelper.getBoolean("is_direct_message_from_report_details_enabled")

}
