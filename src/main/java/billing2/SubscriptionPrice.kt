package billing2

/**
 * The store's price of a plan; priceAmountMicros is the price times 1,000,000 and billingPeriod
 * an ISO 8601 period such as "P1M".
 */
data class SubscriptionPrice(
    val currencyCode: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val billingPeriod: String,
)
