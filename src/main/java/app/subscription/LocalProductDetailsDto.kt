/*
 * Holds a product's logo, optional short name, benefit list and three links, with hand-written
 * equals, hashCode and toString over all seven properties.
 */
package app.subscription

import app.media.ImageSource

class LocalProductDetailsDto(
    val id: String,
    val logo: ImageSource,
    val shortName: String?,
    val benefits: List<ProductBenefitDto>,
    val allBenefitsLink: String,
    val manageSubscriptionLink: String,
    val restoreSubscriptionLink: String,
) {
    /**
     * Two instances are equal only when all seven properties match; benefits is compared element
     * by element, and because ProductBenefitDto does not override equals, its elements match only
     * when they are the same objects.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalProductDetailsDto) return false

        if (id != other.id) return false
        if (logo != other.logo) return false
        if (shortName != other.shortName) return false
        if (benefits != other.benefits) return false
        if (allBenefitsLink != other.allBenefitsLink) return false
        if (manageSubscriptionLink != other.manageSubscriptionLink) return false
        if (restoreSubscriptionLink != other.restoreSubscriptionLink) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds each property in the same order as equals, as result = 31 * result + hash, with a
        // null shortName adding 0; any property added to equals must be added here too.
        var result = id.hashCode()
        result = 31 * result + logo.hashCode()
        result = 31 * result + (shortName?.hashCode() ?: 0)
        result = 31 * result + benefits.hashCode()
        result = 31 * result + allBenefitsLink.hashCode()
        result = 31 * result + manageSubscriptionLink.hashCode()
        result = 31 * result + restoreSubscriptionLink.hashCode()
        return result
    }

    override fun toString(): String =
        "LocalProductDetailsDto(id=$id, logo=$logo, shortName=$shortName, benefits=$benefits, " +
            "allBenefitsLink=$allBenefitsLink, manageSubscriptionLink=$manageSubscriptionLink, " +
            "restoreSubscriptionLink=$restoreSubscriptionLink)"
}
