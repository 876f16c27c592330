/*
 * Each action goes to HomeViewModel.dispatch; the objects are bare signals with no data, while the
 * data classes carry what the view model needs to act on the event.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import result.Result
import session.LoginUserSession

/**
 * What the home screen asks of HomeViewModel.dispatch.
 */
sealed class HomeViewModelAction {
    object OnViewCreated : HomeViewModelAction()
    object OnViewsBound : HomeViewModelAction()
    object NotifyViewGoesToForeground : HomeViewModelAction()
    object NotifyViewGoesToBackground : HomeViewModelAction()
    object NotifierClicked : HomeViewModelAction()
    object NotifyPermissionStatusChanged : HomeViewModelAction()

    /**
     * The result goes to the callback held inside the action; as the lambda is compared by
     * reference, two such actions with different lambdas are never equal.
     */
    data class RequestRenewUserSession(
        val isSoft: Boolean,
        val onRenewUserSessionCompleted: (Result<LoginUserSession>) -> Unit,
    ) : HomeViewModelAction()

    /**
     * rawSource may be null when the section change has no source.
     */
    data class NotifyHomeSectionChanged(
        val homeSectionItem: HomeSectionItem,
        val rawSource: String?,
    ) : HomeViewModelAction()

    data class NotifyConnectionAlertPresented(
        val alertType: ConnectionAlertViewState.AlertType,
    ) : HomeViewModelAction()

    data class NotifyMapSectionChanged(
        val mapSectionItem: HomeMapSectionItem,
    ) : HomeViewModelAction()

    /**
     * Identifies the notification to mark as seen by its uuid.
     */
    data class RequestMarkNotificationAsSeen(
        val notificationUuid: String,
    ) : HomeViewModelAction()
}
