package ads

/**
 * Where a native ad is shown; each placement has its own ad unit.
 */
enum class AdPlacement(val adUnitId: String) {
    HOME_FEED("YOUR_HOME_FEED_AD_UNIT_ID"),
    REPORT_COMMENT("YOUR_REPORT_COMMENT_AD_UNIT_ID"),
}
