/*
 * Lists the one-shot effects the BradeTra flow asks the view to perform: request permissions or
 * open one of four screens.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

sealed interface BradeTraViewEffect {

    object RequestPermissions : BradeTraViewEffect

    object LaunchAllSetView: BradeTraViewEffect

    object LaunchPermissionsDeniedView : BradeTraViewEffect

    object LaunchActivatePermissionsView : BradeTraViewEffect

    object LaunchUnlockWithPremiumView: BradeTraViewEffect
}
