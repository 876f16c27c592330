/*
 * Maps each screen that shows the promotion to the utm_campaign value added to its link.
 */
package cl.lorviria.panicbuttonandroid.app.modules.shared

enum class UtmCampaignSource(val rawValue: String) {
    FEED("exampleapp_display_feed"),
    MAIN_MENU("exampleapp_display_menu"),
    REPORT_DETAIL("exampleapp_display_report"),
    SEARCH_RESULT("exampleapp_display_search_result"),
    ;
}
