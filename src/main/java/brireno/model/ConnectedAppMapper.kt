package brireno.model

/**
 * Builds the connected app the success screens show: the partner's logo with the name the user
 * has there (or the e-mail used to link it).
 */
object ConnectedAppMapper {
    fun AppInfoToConnect.toConnectedApp(appCode: String?, userName: String?): ConnectedApp =
        ConnectedApp(name = userName, logoUrl = logoUrl)
}
