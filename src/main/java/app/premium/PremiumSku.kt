/*
 * Lists premium products, each paired with its store product id string.
 */
package app.premium

enum class PremiumSku(
    val id: String
) {
    PREMIUM(id = "sosafeapp_premium")
}
