/*
 * Feed screen states; first-page and next-page load errors are kept separate.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

enum class FeedViewState {
    OK, ERROR_ON_FIRST_PAGE, ERROR_WITH_NEXT_PAGE, LOADING, EMPTY_STATE
}
