/*
 * Shows the reports settings screen as one list mixing headers, report-type rows and empty spacer
 * rows. Each SettingsItem's type picks a view type constant, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder casts the holder back by the same constant before binding.
 * Report rows get the activity, the preferences and the item listener so they can load icons, read
 * the settings and report taps.
 */
package cl.lorviria.panicbuttonandroid.app.ui.adapters.settings

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import app.localdata.UserSettingsPreferences
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItem
import cl.lorviria.panicbuttonandroid.app.ui.adapters.settings.items.SettingsItemType

class ReportsSettingsAdapter(
    val activity: Activity,
    val settingsPreferences: UserSettingsPreferences,
    val itemListener: ItemViewHolder.ItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; the three values must stay distinct.
     */
    companion object {
        const val HEADER = 0
        const val ITEM = 1
        const val EMPTY_SPACE = 2
    }

    private var items: List<SettingsItem> = ArrayList()

    /**
     * For example, items [header, report, report, empty] give view types 0, 1, 1, 2, so the two
     * report rows can reuse each other's holders.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            SettingsItemType.HEADER -> HEADER
            SettingsItemType.ITEM -> ITEM
            SettingsItemType.EMPTY -> EMPTY_SPACE
        }
    }

    fun setItems(items: List<SettingsItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold because RecyclerView hands each position a holder created for its own
        // view type; spacer rows need no binding and fall through.
        when (getItemViewType(position)) {
            HEADER -> {
                (holder as HeaderViewHolder).bind(items[position])
            }
            ITEM -> {
                (holder as ItemViewHolder).bind(items[position])
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            HEADER -> buildHeader(parent.context)
            ITEM -> buildItem(parent.context, settingsPreferences, itemListener)
            EMPTY_SPACE -> buildEmptySpace(parent.context)
            else -> throw IllegalStateException("Invalid viewType: $viewType")
        }
    }

    private fun buildHeader(context: Context): SettingsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reports_settings_header, null)
        return HeaderViewHolder(view)
    }

    private fun buildItem(
        context: Context,
        preferences: UserSettingsPreferences,
        listener: ItemViewHolder.ItemListener
    ): SettingsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reports_settings, null)
        return ItemViewHolder(view, activity, preferences, listener)
    }

    private fun buildEmptySpace(context: Context): SettingsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_reports_settings_empty, null)
        return EmptySpaceViewHolder(view)
    }
}
