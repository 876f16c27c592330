/*
 * Turns SafeTag screen actions into analytics events and sends every one to Amplitude only. Each
 * track method picks one SafeTagEventName and builds a property map whose keys come from
 * SafeTagPropertyKey, filled from its arguments or from fixed screen labels. trackLinkFailed and
 * trackLinkSucceeded share the LINK event and differ in link_success and in where their fields
 * come from. trackQrScanLink sends an event only for one specific source value.
 */
package safetag.analytics

import analytics.Analytics
import analytics2.AnalyticsProvider2 as AnalyticsProvider
import app.lorlarix.tag.LorlaRixTagParams
import app.brinono.navigation.LinkTagNavigator
import app.safetag.SafeTagItem
import brinono.ui.SafeTagAnalyticsScreen

class SafeTagAnalytics(
    private val analytics: Analytics
) {

    /**
     * Calls trackEvent on Analytics itself rather than on the constructor's analytics instance,
     * and always targets AMPLITUDE.
     */
    private fun sendEvent(event: SafeTagEvent) {
        Analytics.trackEvent(AnalyticsProvider.AMPLITUDE, event)
    }

    /**
     * The source is fixed to the list-options screen label, so callers pass nothing.
     */
    fun trackAbout() {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.ABOUT,
                mapOf(
                    SafeTagPropertyKey.SOURCE.propertyName to SafeTagAnalyticsScreen.LIST_OPTIONS.label
                )
            )
        )
    }

    fun trackBuy(source: SafeTagAnalyticsScreen) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.BUY,
                mapOf(
                    SafeTagPropertyKey.SOURCE.propertyName to source.label
                )
            )
        )
    }

    /**
     * The id is sent under the safetag_uuid key, next to the name.
     */
    fun trackDelete(name: String, id: String) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.DELETE,
                mapOf(
                    SafeTagPropertyKey.SAFE_TAG_UUID.propertyName to id,
                    SafeTagPropertyKey.NAME.propertyName to name,
                )
            )
        )
    }

    /**
     * has_image is true only for a non-null, non-empty avatarUrl, so "" gives false.
     * contact_message is always sent as the result of toString().
     */
    fun trackDetails(safeTagItem: SafeTagItem) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.DETAILS,
                mapOf(
                    SafeTagPropertyKey.SAFE_TAG_UUID.propertyName to safeTagItem.safeTagUuid,
                    SafeTagPropertyKey.NAME.propertyName to safeTagItem.name,
                    SafeTagPropertyKey.CONTACT_MESSAGE.propertyName to safeTagItem.contactMessage.toString(),
                    SafeTagPropertyKey.HAS_IMAGE.propertyName to !safeTagItem.avatarUrl.isNullOrEmpty(),
                    SafeTagPropertyKey.NOTIFY_ME_WHEN_SCANNED.propertyName to safeTagItem.isScanNotificationEnabled,
                )
            )
        )
    }

    /**
     * Carries no safetag_uuid. has_image here only checks that avatar is not null, and
     * link_success is fixed to false.
     */
    fun trackLinkFailed(lorlaRixTagParams: LorlaRixTagParams) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.LINK,
                mapOf(
                    SafeTagPropertyKey.NAME.propertyName to lorlaRixTagParams.name,
                    SafeTagPropertyKey.CONTACT_MESSAGE.propertyName to lorlaRixTagParams.contactMessage
                        .toString(),
                    SafeTagPropertyKey.HAS_IMAGE.propertyName to (lorlaRixTagParams.avatar != null),
                    SafeTagPropertyKey.LINK_SUCCESS.propertyName to false,
                )
            )
        )
    }

    /**
     * total is sent as an Int, and the source is fixed to the menu screen label.
     */
    fun trackList(total: Int) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.LIST,
                mapOf(
                    SafeTagPropertyKey.TOTAL.propertyName to total,
                    SafeTagPropertyKey.SOURCE.propertyName to SafeTagAnalyticsScreen.MENU.label,
                )
            )
        )
    }

    /**
     * Sent with no properties, because eventProperties defaults to null.
     */
    fun trackListError() {
        sendEvent(SafeTagEvent(SafeTagEventName.LIST_ERROR_TRY_AGAIN))
    }

    fun trackScan(source: SafeTagAnalyticsScreen) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.SCAN,
                mapOf(
                    SafeTagPropertyKey.SOURCE.propertyName to source.label,
                )
            )
        )
    }

    /**
     * Matches the raw string against the enum constant's name. For example, "DEEP_LINK_CLAIM"
     * sends QR_SCAN_LINK_TAG, while any other string maps to null and nothing is sent.
     */
    fun trackQrScanLink(rawSource: String) {
        when (rawSource) {
            LinkTagNavigator.LinkTagSource.DEEP_LINK_CLAIM.name -> SafeTagEvent(
                eventName = SafeTagEventName.QR_SCAN_LINK_TAG
            )

            else -> null
        }?.let(::sendEvent)
    }

    /**
     * Same LINK event as a failed link, but its fields come from the saved item, with link_success
     * true.
     */
    fun trackLinkSucceeded(safeTagItem: SafeTagItem) {
        sendEvent(
            SafeTagEvent(
                eventName = SafeTagEventName.LINK,
                mapOf(
                    SafeTagPropertyKey.NAME.propertyName to safeTagItem.name,
                    SafeTagPropertyKey.CONTACT_MESSAGE.propertyName to safeTagItem.contactMessage.toString(),
                    SafeTagPropertyKey.HAS_IMAGE.propertyName to !safeTagItem.avatarUrl.isNullOrEmpty(),
                    SafeTagPropertyKey.LINK_SUCCESS.propertyName to true,
                )
            )
        )
    }

    /**
     * The string argument is the event name sent to the tracker, while code refers only to the
     * constant. Changing a string changes what gets recorded.
     */
    enum class SafeTagEventName(val eventName: String) {
        BUY("buy_safetag"),
        SCAN("scan_safetag"),
        ABOUT("about_safetag"),
        LIST("safetag_list"),
        LIST_ERROR_TRY_AGAIN("safetag_list_error_try_again"),
        LINK("link_safetag"),
        DETAILS("safetag_details"),
        DELETE("delete_safetag"),
        QR_SCAN_LINK_TAG("qr_scan_link_tag"),
    }

    /**
     * propertyName is the key used in each event's property map.
     */
    enum class SafeTagPropertyKey(val propertyName: String) {
        SOURCE("source"),
        TOTAL("total"),
        NAME("name"),
        CONTACT_MESSAGE("contact_message"),
        HAS_IMAGE("has_image"),
        LINK_SUCCESS("link_success"),
        NOTIFY_ME_WHEN_SCANNED("notify_me_when_scanned"),
        SAFE_TAG_UUID("safetag_uuid"),
    }
}
