/*
 * Translates Play Billing client objects and app DTOs into the billing2 domain models.
 * ProductDetails and Purchase objects are first reduced to BillingProductDetailsDto and
 * BillingProductPurchaseDto, and toSubscriptionDetails then merges these with local product data
 * and benefits into a SubscriptionDetails. Purchase states and billing response codes go through
 * when expressions that throw BillingProviderException for any value they do not list. A
 * SubscriptionPurchaseDetails can then become a UserSubscription, and toResponseState turns a
 * response code plus an optional purchase into a PurchaseOutcome.
 */
package app.subscriptions.mapping

import billing2.BillingError
import billing2.PurchaseOutcome
import billing2.PurchaseState
import billing2.SubscriptionBenefit
import billing2.SubscriptionDetails
import billing2.SubscriptionPrice
import billing2.SubscriptionPurchaseDetails
import billing2.UserSubscription
import cl.lorviria.subscriptions.core.shared.data.exceptions.BillingProviderException
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import app.datetime.PurchaseDateFormatter
import app.subscription.BillingProductDetailsDto
import app.subscription.BillingProductPurchaseDto
import app.subscription.LocalProductDetailsDto
import app.subscription.ProductBenefitDto

/**
 * Passes the negation of included as the last constructor argument, so an included benefit yields
 * false there.
 */
internal fun ProductBenefitDto.toProductDetails(): SubscriptionBenefit =
    SubscriptionBenefit(id, icon, title, description, !included)

/**
 * Name and price come from the billing DTO and all presentation fields from the local DTO; a null
 * purchase DTO leaves the purchase slot null, otherwise its raw state is validated by
 * toPurchaseState and may throw.
 */
internal fun SubscriptionDetails.Companion.toSubscriptionDetails(
    subscriptionId: String,
    localProductDetailsDto: LocalProductDetailsDto,
    billingProductDetailsDto: BillingProductDetailsDto,
    billingProductPurchaseDto: BillingProductPurchaseDto?,
): SubscriptionDetails =
    SubscriptionDetails(
        subscriptionId,
        billingProductDetailsDto.name,
        localProductDetailsDto.logo,
        localProductDetailsDto.benefits.map { it.toProductDetails() },
        localProductDetailsDto.allBenefitsLink,
        localProductDetailsDto.manageSubscriptionLink,
        localProductDetailsDto.restoreSubscriptionLink,
        billingProductDetailsDto.price,
        billingProductPurchaseDto?.toPurchaseModelFor(subscriptionId),
        shortName = localProductDetailsDto.shortName
    )

/**
 * Only the three Play states are accepted; any other int, for example 7, throws with the raw value
 * attached under PURCHASE_STATE.
 */
internal fun PurchaseState.Companion.toPurchaseState(state: Int): PurchaseState =
    when (state) {
        Purchase.PurchaseState.UNSPECIFIED_STATE -> PurchaseState.UNSPECIFIED
        Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
        Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
        else -> throw BillingProviderException(
            "Purchase state not found",
            null,
            mapOf(BillingProviderException.DetailKey.PURCHASE_STATE to state.toString())
        )
    }

/**
 * Returns null instead of throwing when there is no offer or no pricing phase, because first() on
 * an empty list throws and runCatching turns that into null.
 */
internal fun ProductDetails.toProductDetailsDto(): BillingProductDetailsDto? {
    // Only the first offer and its first pricing phase are used
    val offerDetails = runCatching { this.subscriptionOfferDetails?.first() }.getOrNull() ?: return null
    return runCatching { offerDetails.pricingPhases.pricingPhaseList.first() }.getOrNull()
        ?.let { pricingPhase ->
            BillingProductDetailsDto(
                productId,
                name,
                productType,
                offerDetails.offerToken,
                SubscriptionPrice(
                    currencyCode = pricingPhase.priceCurrencyCode,
                    formattedPrice = pricingPhase.formattedPrice,
                    priceAmountMicros = pricingPhase.priceAmountMicros,
                    billingPeriod = pricingPhase.billingPeriod,
                )
            )
        }
}

internal fun Purchase.toPurchaseDto(): BillingProductPurchaseDto =
    BillingProductPurchaseDto(
        accountIdentifiers?.obfuscatedAccountId ?: accountIdentifiers?.obfuscatedProfileId,
        orderId,
        products,
        purchaseState,
        purchaseTime,
        purchaseToken,
        quantity,
        isAcknowledged,
        isAutoRenewing,
        developerPayload,
    )

/**
 * Takes the first product id as the subscription id and throws if the purchase lists none; it also
 * throws when the purchase state is not one that toPurchaseState accepts.
 */
internal fun Purchase.toPurchaseModel(): SubscriptionPurchaseDetails =
    SubscriptionPurchaseDetails(
        orderId,
        products.firstOrNull() ?: throw BillingProviderException("Cannot map billing purchase to model {invalid subscriptionId}"),
        purchaseTime,
        purchaseToken,
        PurchaseState.toPurchaseState(purchaseState),
        accountIdentifiers?.obfuscatedAccountId ?: accountIdentifiers?.obfuscatedProfileId,
    )

/**
 * Uses the caller's subscription id rather than any product id stored in the DTO, and validates
 * the stored raw state, which can throw.
 */
internal fun BillingProductPurchaseDto.toPurchaseModelFor(requiredSubscriptionId: String): SubscriptionPurchaseDetails =
    SubscriptionPurchaseDetails(
        orderId,
        requiredSubscriptionId,
        purchaseTime,
        purchaseToken,
        PurchaseState.toPurchaseState(rawPurchaseState),
        accountId,
    )

/**
 * The creation date is the purchase time formatted by PurchaseDateFormatter, with a null result
 * stored as an empty string; description and expiry default to null.
 */
internal fun SubscriptionPurchaseDetails.toUserSubscription(
    syncSource: UserSubscription.SyncSource,
    subscriptionState: UserSubscription.SubscriptionStatus,
    description: String? = null,
    expiresAt: String? = null
): UserSubscription = UserSubscription(
    subscriptionId,
    description,
    with(PurchaseDateFormatter) { formatPurchaseTime() }.orEmpty(),
    expiresAt,
    syncSource,
    subscriptionState
)

/**
 * Listed error codes become Failure carrying both the mapped error and the raw code, while
 * cancellation and already-owned become fixed outcomes; codes not listed, such as ERROR or
 * DEVELOPER_ERROR, throw.
 */
internal fun PurchaseOutcome.Companion.toResponseState(responseCode: Int, purchase: SubscriptionPurchaseDetails?): PurchaseOutcome =
    when (responseCode) {
        BillingResponseCode.BILLING_UNAVAILABLE -> PurchaseOutcome.Failure(BillingError.BILLING_UNAVAILABLE, responseCode)
        BillingResponseCode.FEATURE_NOT_SUPPORTED -> PurchaseOutcome.Failure(BillingError.FEATURE_NOT_SUPPORTED, responseCode)
        BillingResponseCode.SERVICE_DISCONNECTED -> PurchaseOutcome.Failure(BillingError.SERVICE_DISCONNECTED, responseCode)
        // A successful code without a purchase yields Idle rather than Success.
        BillingResponseCode.OK -> purchase?.let { PurchaseOutcome.Success(it) } ?: PurchaseOutcome.Idle
        BillingResponseCode.SERVICE_TIMEOUT -> PurchaseOutcome.Failure(BillingError.SERVICE_TIMEOUT, responseCode)
        BillingResponseCode.SERVICE_UNAVAILABLE -> PurchaseOutcome.Failure(BillingError.SERVICE_UNAVAILABLE, responseCode)
        BillingResponseCode.ITEM_UNAVAILABLE -> PurchaseOutcome.Failure(BillingError.ITEM_UNAVAILABLE, responseCode)
        BillingResponseCode.USER_CANCELED -> PurchaseOutcome.Cancelled
        BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseOutcome.ItemAlreadyOwned
        BillingResponseCode.ITEM_NOT_OWNED -> PurchaseOutcome.Failure(BillingError.ITEM_NOT_OWNED, responseCode)
        else -> throw BillingProviderException(
            "Cannot convert BillingClient.BillingResponseCode to BillingProviderResponseState",
            null,
            mapOf(BillingProviderException.DetailKey.BILLING_RESPONSE_CODE to responseCode.toString())
        )
    }

/**
 * Delegates using only the result's response code, so its debug message is dropped.
 */
internal fun PurchaseOutcome.Companion.toResponseState(billingResult: BillingResult, purchase: SubscriptionPurchaseDetails?): PurchaseOutcome =
    toResponseState(billingResult.responseCode, purchase)
