package cl.lorviria.usersettings.presentation.reportsettings

sealed interface ReportSettingsAction {
    object ViewCreated : ReportSettingsAction
    object ViewResumed : ReportSettingsAction
    /**
     * Any row kind may be sent. Only Setting leads to navigation.
     */
    data class ItemSelected(val selectedItemModel: ReportSettingsItemUiModel) : ReportSettingsAction
    object ReloadRequested : ReportSettingsAction
    /**
     * The query may be null, for example when a filter is cleared.
     */
    data class FilterQueryChanged(val query: CharSequence?) : ReportSettingsAction
}
