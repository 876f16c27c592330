/*
 * Defines the five home sections with a string tag and a position index. It also provides tag
 * lookup, makes MAP the default, and converts each section to its navigation HomeSection type.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import app.home.intent.AppHomeIntents.HomeSection

enum class HomeSectionItem(val tag: String, val index: Int) {
    MAP(tag = "main", index = 0),
    FEED(tag = "feed", index = 1),
    GROUPS(tag = "groups", index = 2),
    NOTIFICATIONS(tag = "notifications", index = 3),
    MENU(tag = "menu", index = 4);

    companion object {
        const val HOME_SECTION_TO_LOAD: String = "section_to_show"
        val defaultSectionItem: HomeSectionItem = MAP

        /**
         * Unknown tags return null, not defaultSectionItem, so the caller picks the fallback.
         */
        fun fromTag(tag: String): HomeSectionItem? = when (tag) {
            MAP.tag -> MAP
            FEED.tag -> FEED
            GROUPS.tag -> GROUPS
            NOTIFICATIONS.tag -> NOTIFICATIONS
            MENU.tag -> MENU

            else -> null
        }
    }

    /**
     * Recomputed on each access: values() builds a new array, so every call returns a fresh list
     * of the other four sections.
     */
    val otherValues get() = values().filter { it != this }

    /**
     * Only MAP uses mapSubSection, and a null value is passed on to HomeSection.Map as is. The
     * other sections ignore the argument.
     */
    fun toNavigationSectionItem(mapSubSection: HomeSection.Map.MapSubSection?): HomeSection {
        return when (this) {
            MAP -> HomeSection.Map(subSection = mapSubSection)
            FEED -> HomeSection.Feed()
            GROUPS -> HomeSection.Groups()
            NOTIFICATIONS -> HomeSection.Notifications()
            MENU -> HomeSection.Menu()
        }
    }
}
