/*
 * Binds one report-type row in the reports settings list: its label, an icon and a summary of
 * which settings are on for that type, and reports taps on the row to the ItemListener. bind
 * stores the ReportItem's type first, because both the description step and the icon step read
 * that stored type. The summary comes from UserSettingsPreferences, keyed by the type's id.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import app.localdata.UserSettingsPreferences
import cl.lorviria.panicbuttonandroid.app.models.remote.assets.AssetRepository
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.ReportItem
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItem
import cl.lorviria.shared.data.database.entities.reports.ReportType

class ItemViewHolder(
    itemView: View,
    val activity: Activity,
    private val preferences: UserSettingsPreferences,
    listener: ItemListener
) : SettingsViewHolder(itemView) {

    /**
     * Resolved once per holder, so rebinding does not look the strings up again.
     */
    private val showInMapString = itemView.context.getString(R.string.detail_settings_report_show)
    private val notificationsString = itemView.context.getString(R.string.notifications_settings_title)
    private val nothingString = itemView.context.getString(R.string.nothing)

    interface ItemListener {
        fun onItemClicked(reportType: ReportType)
    }

    private val icon: ImageView = itemView.findViewById(R.id.icon)
    private val name: TextView = itemView.findViewById(R.id.name)
    private val description: TextView = itemView.findViewById(R.id.description)

    private var reportType: ReportType? = null

    /**
     * Before the first bind reportType is null and taps do nothing.
     */
    init {
        itemView.setOnClickListener {
            reportType?.apply { listener.onItemClicked(this) }
        }
    }

    override fun bind(item: SettingsItem) {
        // Callers must pass a ReportItem; any other SettingsItem throws ClassCastException here.
        val settingsItem = item as ReportItem
        reportType = settingsItem.reportType

        name.text = item.label
        setDescriptionText()
        setIcon()
    }

    private fun setIcon() {
        reportType?.apply { AssetRepository.loadButton(this.btnName, icon, activity, this.viewData.color) }
    }

    /**
     * For example, map on and notifications off gives only the show-in-map text, both on gives the
     * two texts joined by " | ", and both off gives the nothing text.
     */
    private fun setDescriptionText() {
        val showInMapEnabled = showInMapEnabled()
        val notificationsEnabled = notificationsEnabled()
        if (showInMapEnabled and notificationsEnabled) {
            description.text = showInMapString + " | " + notificationsString
        } else if (!notificationsEnabled and showInMapEnabled) {
            description.text = showInMapString
        } else if (!showInMapEnabled and notificationsEnabled) {
            description.text = notificationsString
        } else {
            description.text = nothingString
        }
    }

    private fun showInMapEnabled(): Boolean {
        reportType?.let {
            // Market types count as not shown on the map, whatever the stored preference says.
            if (it.isMarketType()) return false
        }
        return preferences.isMapEnabled(reportType?.id)
    }

    private fun notificationsEnabled(): Boolean {
        return preferences.isNotificationEnabled(reportType?.id)
    }

}
