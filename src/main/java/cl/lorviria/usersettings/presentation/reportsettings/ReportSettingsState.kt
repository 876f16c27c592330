/*
 * The screen's state is one of these three: still loading, failed, or loaded with its row models.
 */
package cl.lorviria.usersettings.presentation.reportsettings

sealed interface ReportSettingsState {

    object Loading : ReportSettingsState

    object Error : ReportSettingsState

    data class Loaded(val uiModels: List<ReportSettingsItemUiModel>) : ReportSettingsState
}
