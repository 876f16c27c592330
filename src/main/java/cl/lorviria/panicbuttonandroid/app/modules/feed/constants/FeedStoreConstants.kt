package cl.lorviria.panicbuttonandroid.app.modules.feed.constants

/**
 * Renaming a preference file or key abandons values already saved under the old name.
 */
object FeedStoreConstants {
    const val PREFS_NAME_HOME_FEED = "cl.lorviria.prefs.home_feed"

    const val KEY_SHOW_ONE_TIME_ADS_INFO_DIALOG = "home_feed.show_ads_info_dialog"

    // number of times the go-to-store banner was closed.
    const val KEY_TIMES_GO_TO_LORVIRIA_STORE_WAS_CLOSED = "home_feed.times_was_closed_go_to_lorviria_store"

    // when the go-to-store banner was last closed.
    const val KEY_GO_TO_LORVIRIA_STORE_CLOSED_AT = "home_feed.closed_at_go_to_lorviria_store"
}
