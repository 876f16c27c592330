/*
 * Callback invoked when the home section changes, with a non-null source label.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

interface HomeSectionListener {
    fun onHomeSectionChanged(homeSectionItem: HomeSectionItem, source: String)
}
