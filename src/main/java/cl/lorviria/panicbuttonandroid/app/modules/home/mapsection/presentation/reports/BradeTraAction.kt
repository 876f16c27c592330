/*
 * Defines the two inputs the BradeTra flow accepts: a view toggle with the permission status, and
 * a permission request result.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports

sealed interface BradeTraAction {

    data class BradeTraViewToggled(
        val isChecked: Boolean,
        val areBradeTraPermissionsGranted: Boolean
    ) : BradeTraAction

    data class BradeTraPermissionsResponseChanged(
        val areAllPermissionsGranted: Boolean,
        val shouldShowRequestBradeTraPermissionsRationale: Boolean
    ) : BradeTraAction
}
