/*
 * Inflates the map info window layout and fills its title and details text views; emptyView
 * supplies no view.
 */
package infowindow

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

object InfoWindowViews {

    fun inflateInfoWindow(layoutInflater: LayoutInflater): View =
        layoutInflater.inflate(R.layout.sf_map_info_window, null)

    /**
     * Returns the same rootView it was given, so it chains after inflateInfoWindow.
     */
    fun bindInfoWindow(rootView: View, title: String?, snippet: String?): View {
        rootView.findViewById<TextView>(R.id.text_title).text = title
        rootView.findViewById<TextView>(R.id.text_details).text = snippet

        return rootView
    }

    fun emptyView(): View? = null
}
