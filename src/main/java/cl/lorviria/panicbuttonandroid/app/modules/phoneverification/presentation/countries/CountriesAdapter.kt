/*
 * Shows a list of countries, each with a flag image and a name. The list is replaced as a whole
 * through setItems. A tap on a row passes that row's country to the Listener given to the adapter.
 * Each holder keeps the country it last bound, so a reused row reports its current country.
 */
package cl.lorviria.panicbuttonandroid.app.modules.phoneverification.presentation.countries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo
import com.squareup.picasso.Picasso

class CountriesAdapter(val listener: Listener) : RecyclerView.Adapter<CountriesAdapter.CountryHolder>() {

    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items: List<CheckMobiCountryInfo> = emptyList()

    interface Listener {
        fun onCountrySelected(checkMobiCountryInfo: CheckMobiCountryInfo)
    }

    /**
     * The click listener is set once, when the holder is created, but it reads
     * checkMobiCountryInfo at click time, so a tap reports whatever bind stored last.
     */
    class CountryHolder(itemView: View, listener: Listener) : RecyclerView.ViewHolder(itemView) {
        private val flag: ImageView = itemView.findViewById(R.id.flag)
        private val name: TextView = itemView.findViewById(R.id.name)
        private lateinit var checkMobiCountryInfo: CheckMobiCountryInfo

        init {
            itemView.setOnClickListener { listener.onCountrySelected(checkMobiCountryInfo) }
        }
        fun bind(info: CheckMobiCountryInfo) {
            this.checkMobiCountryInfo = info
            // Picasso loads the flag128 image into the ImageView; passing null means no callback
            // on success or error.
            Picasso.get()
                .load(info.flag128)
                .into(flag, null)
            name.text = info.name
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(items: List<CheckMobiCountryInfo>) {
        this.items = items
        // Redraws every row with no diff, so each call rebinds all visible holders.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CountryHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryHolder {
        return CountryHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false),
            listener = listener
        )
    }
}
