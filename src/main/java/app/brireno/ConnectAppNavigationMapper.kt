/*
 * Converts the arguments of an external connect link into a ConnectionUpdateAction. It resolves
 * the app code and maps the raw flow-source string to a Kind, falling back to UNKNOWN.
 */
package app.brireno

import cl.lorviria.navigation.brireno.BrireNoNavigation
import brireno.model.ConnectionUpdate
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import model.ConnectedAppType

object ConnectAppNavigationMapper {

    @Throws(IllegalArgumentException::class)
    fun BrireNoNavigation.ConnectAppByExternalLinkArgs.toConnectAppArgs(
        appCodeFromScreen: String?,
    ): ConnectionUpdate {
        // A code recognised by ConnectedAppType takes precedence over the screen's code. If neither is
        // available, IllegalArgumentException("externalAppCode") is thrown.
        val appCode = (ConnectedAppType.fromCode(this.appCode)?.code ?: appCodeFromScreen)
            ?: throw IllegalArgumentException("externalAppCode")

        return ConnectionUpdateAction(
            externalUserId = externalUserId,
            deviceId = deviceId,
            appCode = appCode,
            externalUserName = externalUserName,
            kind = ConnectionUpdateAction.Kind.toFlowSource(rawFlowSource),
        )
    }

    /**
     * Matching compares the whole string exactly and is case-sensitive. A value equal to neither
     * CREATE_REPORT.rawValue nor MAIL.rawValue, including an empty one, yields UNKNOWN.
     */
    fun ConnectionUpdateAction.Kind.Companion.toFlowSource(rawValue: String): ConnectionUpdateAction.Kind {
        return when (rawValue) {
            ConnectionUpdateAction.Kind.CREATE_REPORT.rawValue -> ConnectionUpdateAction.Kind.CREATE_REPORT
            ConnectionUpdateAction.Kind.MAIL.rawValue -> ConnectionUpdateAction.Kind.MAIL
            else -> ConnectionUpdateAction.Kind.UNKNOWN
        }
    }
}
