/*
 * Holds product details; the private type and token still count in the generated equals, hashCode
 * and toString.
 */
package app.subscription

import billing2.SubscriptionPrice

data class BillingProductDetailsDto(
    val id: String,
    val name: String,
    private val type: String,
    private val token: String,
    val price: SubscriptionPrice,
)
