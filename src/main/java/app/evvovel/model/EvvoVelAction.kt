package app.evvovel.model

/**
 * CONNECT and SEND_LOCATION strings match those EvvoVelGroupUserUpdateEvent decodes.
 */
enum class EvvoVelAction(val value: String) {
    CONNECT(value = "connect"),
    DISCONNECT(value = "disconnect"),
    SEND_LOCATION(value = "sendLocation"),
}
