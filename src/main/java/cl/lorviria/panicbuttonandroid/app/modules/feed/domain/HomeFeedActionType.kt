/*
 * These are the prompts an action feed item can carry, and SET_ADDRESS is chosen first when both
 * apply.
 */
package cl.lorviria.panicbuttonandroid.app.modules.feed.domain

enum class HomeFeedActionType {
    ENABLE_NOTIFICATIONS,
    SET_ADDRESS,
}
