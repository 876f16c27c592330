/*
 * Carries a type id with notify and map flags that may be null, unlike the non-null flags in
 * ReportTypeWithSettings.
 */
package app.notifications

data class ReportTypeSettingModel(
    val typeId: Int,
    val notify: Boolean?,
    val showInMap: Boolean?,
)
