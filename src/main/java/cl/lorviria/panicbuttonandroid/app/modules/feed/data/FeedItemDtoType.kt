/*
 * Maps raw feed item type strings to known kinds: a report or one of two ad kinds.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.data

internal enum class FeedItemDtoType(val rawValue: String) {
    REPORT("report"),
    AD_ADMOB("advert"),
    AD_LORVIRIA("advert-lorviria"),
    ;

    companion object {
        /**
         * Matching ignores case, so "ADVERT" gives AD_ADMOB. Unknown strings give null instead of
         * throwing.
         */
        fun fromRawValue(rawValue: String): FeedItemDtoType? = when (rawValue.lowercase()) {
            REPORT.rawValue -> REPORT
            AD_ADMOB.rawValue -> AD_ADMOB
            AD_LORVIRIA.rawValue -> AD_LORVIRIA
            else -> null
        }
    }
}
