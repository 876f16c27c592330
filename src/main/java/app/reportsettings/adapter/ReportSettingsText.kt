package app.reportsettings.adapter

import cl.lorviria.usersettings.presentation.reportsettings.ReportSettingsItemUiModel.Setting
import settingsresources.ReportSettingsStrings

// Joins the labels of the enabled options, or falls back to the "none" label.
fun Setting.buildSummary(
    getString: (id: Int) -> String,
): String {
    var summary = ""
    if (this.reportType.shouldNotify) {
        summary += getString(ReportSettingsStrings.firstOptionLabel)
    }
    if (this.reportType.shouldShowInMap) {
        // The separator goes in only after a non-blank first label: both options give "A | B",
        // only the second gives "B".
        if (!summary.isBlank()) {
            summary += " | "
        }
        summary += getString(ReportSettingsStrings.secondOptionLabel)
    }
    // With no option enabled, or only blank labels, the none label is returned instead of an empty
    // string.
    return if (summary.isBlank()) {
        getString(ReportSettingsStrings.noOptionsLabel)
    } else {
        summary
    }
}

/**
 * Null when the type's imageName is null; otherwise plain concatenation with no separator added, so "base/"
 * + "icon.png" gives "base/icon.png".
 */
fun Setting.buildIconUrl() =
    this.reportType.type.imageName?.let { url -> this.reportTypeAssetsUrl + url }
