/*
 * These flags control which optional menu entries MenuItemsBuilder adds and whether one entry
 * shows a badge.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

data class MenuItemsParams(
    val isPlateSearchEnabled: Boolean,
    val isBrinoNoEnabled: Boolean,
    val isSubscriptionPremiumFeatureEnabled: Boolean,
    val isSubscriptionPremiumActive: Boolean,
    val mustShowPromoteMyBusinessBadge: Boolean,
)
