/*
 * Sealed search view effects; ShowAdsOptionsView is a data-free singleton signal.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

sealed interface SearchViewEffect {
    object ShowAdsOptionsView : SearchViewEffect
}
