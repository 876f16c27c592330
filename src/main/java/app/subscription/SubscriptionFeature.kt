/*
 * Lists subscription features; each constant's value is its name in lowercase, so AD_FREE carries
 * "ad_free".
 */
package app.subscription

enum class SubscriptionFeature(val value: String) {
    LIVE_LOCATION_SHARING("live_location_sharing"),
    EMERGENCY_ALERTS("emergency_alerts"),
    ADD_ADDRESSES("add_addresses"),
    PROTECT_ME("protect_me"),
    EMERGENCY_ASSISTANCE("emergency_assistance"),
    REPORT_FROM_CAMERA("report_from_camera"),
    AD_FREE("ad_free")
}
