/*
 * Converts between the linked-services request and response bodies and the brireno connection
 * models.
 */
package mappers

import brireno.model.AppInfoToConnect
import brireno.model.ConnectedApp
import brireno.model.ConnectionUpdate.AppToConnect
import brireno.model.ConnectionUpdate.ConnectionUpdateAction
import linkedservices.ConnectAppByEmailRequest
import linkedservices.ConnectAppRequest
import linkedservices.LinkedServiceResponse
import providers.ConnectedAppInfo

fun ConnectedAppInfo.toAppInfo(): AppInfoToConnect =
    AppInfoToConnect(appCode = appCode, name = name, logoUrl = logoUrl)

/**
 * Name and logo come from connectionInfo, not from the response itself.
 */
fun LinkedServiceResponse.toConnectedApp(connectionInfo: AppInfoToConnect): ConnectedApp =
    ConnectedApp(name = connectionInfo.name, logoUrl = connectionInfo.logoUrl)

/**
 * Builds the PUT body: the user's Lorviria e-mail becomes its email field.
 */
fun AppToConnect.toRequest(): ConnectAppByEmailRequest =
    ConnectAppByEmailRequest(email = lorviriaUserEmail, externalUserName = externalUserName)

/**
 * appCode becomes the service field and the action kind's raw value becomes source.
 */
fun ConnectionUpdateAction.toUpdateRequest(): ConnectAppRequest =
    ConnectAppRequest(
        service = appCode,
        externalUserId = externalUserId,
        externalUserName = externalUserName,
        deviceId = deviceId,
        source = kind.rawValue,
    )
