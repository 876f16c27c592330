package app.fenmevex

/**
 * Contact card actions, mapped to analytics names in RenveTraMappers.
 */
enum class ContactAction {
    WhatsAppMessage,
    MapDirections,
    PhoneCall
}
