package cl.lorviria.panicbuttonandroid.app.presentation.notifications

/**
 * State of loading more items: a loading flag, or a failure with no detail.
 */
sealed class LoadingMoreViewState {
    data class Loading(val isLoading: Boolean) : LoadingMoreViewState()
    object Error : LoadingMoreViewState()
}
