/*
 * Destinations a SectionMenuItem can name as sectionType. Exhaustive when-expressions over this
 * enum must be updated whenever a value is added.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu

enum class SectionMenuType {
    PROFILE,
    GROUPS,
    PATENTS,
    MY_ADDRESSES,
    SAFE_TAGS,
    CONNECT_COMPANY,
    FEEDBACK,
    STORE,
    SHARE,
    SETTINGS,
    COMMUNITY_GUIDE,
    BLOG,
    SUBSCRIPTION_PREMIUM_BENEFITS,
    PROMOTE_MY_BUSINESS,
    MY_SMARTLAB_ACCOUNT
}
