package cl.lorviria.panicbuttonandroid.app.ui.feed

/**
 * Identifies the different view types of the main feed. Each enum value is mapped to an ID.
 */
enum class FeedViewType(val id: Int) {
    REPORT_FEED_ITEM(1),
    ACTION_ITEM(2),
    ADMOB_AD_ITEM(3),
    LORVIRIA_AD_ITEM(4),
    NOT_IMPLEMENTED_YET(5);

    companion object {
        /**
         * Reverse lookup of id. Any id outside 1 to 5 throws IllegalArgumentException, so ids must
         * stay unique and a new value needs its own branch here.
         */
        fun from(id: Int): FeedViewType = when (id) {
            REPORT_FEED_ITEM.id -> REPORT_FEED_ITEM
            ACTION_ITEM.id -> ACTION_ITEM
            ADMOB_AD_ITEM.id -> ADMOB_AD_ITEM
            LORVIRIA_AD_ITEM.id -> LORVIRIA_AD_ITEM
            NOT_IMPLEMENTED_YET.id -> NOT_IMPLEMENTED_YET
            else -> throw IllegalArgumentException("Invalid id {$id}")
        }
    }
}
