/*
 * Lists report settings options as a label and a switch, and reports each switch tap to
 * OptionItemListener with the whole option and the switch's new checked state. It inflates the
 * same row layout as the notification details options but binds only the option text and the
 * switch. setItems replaces the list and redraws all rows.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import app.notifications.OptionDestination
import app.notifications.ReportSettingsOption

class ReportSettingsOptionsAdapter(
    val listener: OptionItemListener
) : RecyclerView.Adapter<ReportSettingsOptionsAdapter.ViewHolder>() {

    interface OptionItemListener {
        fun onOptionChanged(option: ReportSettingsOption, enabled: Boolean)
    }

    private var items: List<ReportSettingsOption> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<ReportSettingsOption>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_reports_settings_options, null)
        return ViewHolder(view, listener)
    }

    class ViewHolder(
        itemView: View,
        listener: OptionItemListener
    ) : RecyclerView.ViewHolder(itemView) {

        private var optionType: OptionDestination? = null

        /**
         * Set by bind and read by the switch handler, so a tap reports the option currently bound;
         * it must be bound before any tap.
         */
        private lateinit var reportSettingOption: ReportSettingsOption

        private val optionTextView = itemView.findViewById<TextView>(R.id.option)

        private val optionSwitch = itemView.findViewById<SwitchCompat>(R.id.optionSwitch).apply {
            setOnClickListener {
                listener.onOptionChanged(reportSettingOption, isChecked)
            }
        }

        fun bind(option: ReportSettingsOption) {
            reportSettingOption = option
            optionType = option.type
            optionTextView.text = option.label
            // Changing isChecked here does not trigger the switch's click listener, so rebinding
            // sends no change events.
            optionSwitch.isChecked = option.isEnabled
        }
    }
}
