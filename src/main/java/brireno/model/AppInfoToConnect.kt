package brireno.model

/**
 * What the connect screens show of a partner app before it is linked: its code, name and logo.
 */
data class AppInfoToConnect(
    val appCode: String,
    val name: String,
    val logoUrl: String,
)
