/*
 * Provides the holder for spacer rows; it inflates its layout without attaching it to the parent
 * and binds no data.
 */
package app.reportsettings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import settingsbinding.EmptySpaceBinding

class EmptySpaceViewHolder(
    private val binding: EmptySpaceBinding,
) : RecyclerView.ViewHolder(binding.root) {

    constructor(rootView: ViewGroup) : this(EmptySpaceBinding.inflate(LayoutInflater.from(rootView.context), rootView, false))

}
