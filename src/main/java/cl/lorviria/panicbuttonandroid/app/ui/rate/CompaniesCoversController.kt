/*
 * Shows up to three circular company avatars plus a "+N" counter for a group of count members.
 * render picks which avatar containers are visible, and their right margins, from count. It then
 * loads each visible avatar through Picasso, using the path at the same index in covers, or a
 * default drawable when covers is shorter. Visibility must be set before loading, since avatars
 * are loaded only into visible containers.
 */
package cl.lorviria.panicbuttonandroid.app.ui.rate

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import app.core.dpToPx

class CompaniesCoversController(layout: View, private val count: Int, private val covers: ArrayList<String>, margin: Int) {

    private var membersCount: TextView = layout.findViewById(R.id.members_count)
    private var membersCountShadow: View = layout.findViewById(R.id.count_container_shadow)
    private var cover3: CircleImageView = layout.findViewById(R.id.cover3)
    private var cover3Shadow: View = layout.findViewById(R.id.cover3_shadow)
    private var cover2: CircleImageView = layout.findViewById(R.id.cover2)
    private var cover2Shadow: View = layout.findViewById(R.id.cover2_shadow)
    private var cover1: CircleImageView = layout.findViewById(R.id.cover1)
    private var cover1Shadow: View = layout.findViewById(R.id.cover1_shadow)
    /**
     * Right-margin size in pixels, from margin passed through dpToPx; resetMargin applies it.
     */
    private var leftMargin: Float = dpToPx(margin)


    /**
     * Clears all four margins in place so the container sits flush; layoutParams must be
     * RelativeLayout.LayoutParams or the cast throws.
     */
    private fun removeMargin(view: View) {
        val params = view.layoutParams as RelativeLayout.LayoutParams
        params.setMargins(0, 0, 0, 0)
    }

    /**
     * Sets only the right margin to leftMargin, truncated to whole pixels, and leaves the other
     * sides at zero.
     */
    private fun resetMargin(view: View) {
        val params = (view.layoutParams as RelativeLayout.LayoutParams)
        params.setMargins(0, 0, leftMargin.toInt(), 0)
    }

    private fun showAvatar(index: Int, imageView: ImageView, shadowView: View) {
        // Hidden containers are skipped, so render must set visibilities before calling this.
        if (shadowView.visibility == View.VISIBLE) {
            // Indexes past the end of covers get the default avatar instead of a remote image; for
            // example, count 3 with two covers gives the third slot the default.
            if (covers.size > index) {
                Picasso.get()
                    .load("https://api.sosafeapp.com/${covers[index]}")
                    .placeholder(R.drawable.avatar_default_company)
                    .error(R.drawable.avatar_default_company)
                    .into(imageView)
            } else {
                Picasso.get()
                    .load(R.drawable.avatar_default_company)
                    .placeholder(R.drawable.avatar_default_company)
                    .error(R.drawable.avatar_default_company)
                    .into(imageView)
            }
        }
    }

    fun render() {

        //Show maximum 3 avatars

        if (count > 3) {
            membersCountShadow.visibility = View.VISIBLE
            membersCount.text = "+${count - 3}"
            cover3Shadow.visibility = View.VISIBLE
            cover2Shadow.visibility = View.VISIBLE
            cover1Shadow.visibility = View.VISIBLE
            resetMargin(cover1Shadow)
            resetMargin(cover2Shadow)
        } else {
            membersCountShadow.visibility = View.GONE
            // Each branch clears the margin of its last visible avatar and gives the others a
            // right margin; a count of 0 or below matches no branch and leaves visibilities as
            // they were.
            when (count) {
                1 -> {
                    cover3Shadow.visibility = View.GONE
                    cover2Shadow.visibility = View.GONE
                    cover1Shadow.visibility = View.VISIBLE
                    removeMargin(cover1Shadow)
                }
                2 -> {
                    cover3Shadow.visibility = View.GONE
                    cover2Shadow.visibility = View.VISIBLE
                    cover1Shadow.visibility = View.VISIBLE
                    removeMargin(cover2Shadow)
                    resetMargin(cover1Shadow)
                }
                3 -> {
                    cover3Shadow.visibility = View.VISIBLE
                    cover2Shadow.visibility = View.VISIBLE
                    cover1Shadow.visibility = View.VISIBLE
                    removeMargin(cover3Shadow)
                    resetMargin(cover2Shadow)
                    resetMargin(cover1Shadow)
                }
            }
        }

        showAvatar(0, cover1, cover1Shadow)
        showAvatar(1, cover2, cover2Shadow)
        showAvatar(2, cover3, cover3Shadow)
    }
}
