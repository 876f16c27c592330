/*
 * Settings for a browser tab; only the toolbar color resource is required.
 */
package browser

data class BrowserTabConfig(
    val toolbarColorId: Int,
    val showTitle: Boolean = true,
    val addNewTaskFlag: Boolean = false,
    val headlessThemeEnabled: Boolean = false
)
