/*
 * Shows the item's contact phone in the third label of a three-label row. It takes no callbacks,
 * so the row reports neither clicks nor changes.
 */
package brinono.details.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ThreeLabelBinding

class UserContactViewHolder(
    private val binding: ThreeLabelBinding,
) : RecyclerView.ViewHolder(binding.root), Bindable {

    constructor(rootView: ViewGroup) : this(
        ThreeLabelBinding.inflate(LayoutInflater.from(rootView.context), rootView, false),
    )

    override fun bind(uiModel: ListItem) {
        // With no phone number, bind clears the label and returns.
        val userContactPhone = uiModel.safeTagItem.userContactPhone
        // Clearing the label matters because holders are recycled; without it the row would keep
        // the previous item's number.
        if (userContactPhone == null) {
            binding.third.text = null
            return
        }
        binding.third.setText(userContactPhone)
    }
}
