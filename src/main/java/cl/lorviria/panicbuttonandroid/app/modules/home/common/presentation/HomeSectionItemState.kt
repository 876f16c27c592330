/*
 * The three display states a home section item can take.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

enum class HomeSectionItemState {
    DEFAULT,
    SELECTED,
    UNSELECTED
}
