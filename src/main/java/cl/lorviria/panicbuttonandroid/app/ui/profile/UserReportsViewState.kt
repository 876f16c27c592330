/*
 * Display states for a paged list of a user's reports.
 */
package cl.lorviria.panicbuttonandroid.app.ui.profile

enum class UserReportsViewState {
    SUCCESS,
    ERROR_ON_FIRST_PAGE,
    ERROR_WITH_NEXT_PAGE,
    LOADING,
    EMPTY_STATE,
    LOCKED_PROFILE,
    PRIVATE_PROFILE;
}
