package brinono.ui

/**
 * The screen an analytics event of the SAFE tags comes from; label is the "source" value sent.
 */
enum class SafeTagAnalyticsScreen(val label: String) {
    MENU("menu"),
    LIST("safetag_list"),
    LIST_EMPTY("safetag_list_empty"),
    LIST_OPTIONS("safetag_list_options"),
}
