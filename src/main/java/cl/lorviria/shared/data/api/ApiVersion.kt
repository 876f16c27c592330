package cl.lorviria.shared.data.api

/**
 * The two backend API generations: V2 (the encrypted "index.php/apiv2" envelope) and V3.
 */
enum class ApiVersion {
    V2,
    V3,
}
