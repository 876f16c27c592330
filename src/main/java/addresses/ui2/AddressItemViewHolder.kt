/*
 * Binds one saved-address row: it picks the row icon from the primary flag and subscription state,
 * fills the title and subtitle, and sends taps to the model's selection callback with its address
 * model. Primary or actively subscribed addresses show the model's own subtitle. Every other
 * address gets a fixed status text in muted color with a leading icon.
 */
package addresses.ui2

import addressres.AddressColors
import addresses.res.AddressDrawables
import addressres.AddressStrings
import addresses.ui.AddressListItem
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.screens.binding.AddressItemBinding
import app.text.TextSource
import app.ui.extensions.getColor
import app.ui.view.TextViewBinder

class AddressItemViewHolder(
    private val binding: AddressItemBinding
) : RecyclerView.ViewHolder(binding.root), UiModelBinder {

    constructor(rootView: ViewGroup) : this(
        binding = AddressItemBinding.inflate(
            LayoutInflater.from(rootView.context),
            rootView,
            false
        ),
    )

    override fun bind(uiModel: AddressListItem) {
        bindAddressItem(uiModel as AddressListItem.AddressItem)
    }

    fun bindAddressItem(uiModel: AddressListItem.AddressItem) {
        // Primary wins over subscription: a primary address with an active subscription still gets
        // PRIMARY, not SUBSCRIBED.
        val icon: Int = if (uiModel.isPrimaryAddress) {
            AddressDrawables.PRIMARY
        } else {
            if (uiModel.subscriptionState.isActive()) {
                AddressDrawables.SUBSCRIBED
            } else {
                AddressDrawables.DEFAULT
            }
        }
        binding.iconView.setImageResource(icon)
        // The drawable id is also kept as the view tag, so the chosen icon can be read back from
        // the view, which setImageResource alone does not allow.
        binding.iconView.tag = icon

        TextViewBinder.setText(binding.titleView, uiModel.title)
        if (uiModel.isPrimaryAddress || uiModel.subscriptionState.isActive()) {
            setTitleIcon(binding.subtitleView, uiModel.subTitle)
        } else {
            setTitleIcon(
                view = binding.subtitleView,
                textSource = TextSource.ResourceText(AddressStrings.STATUS_TEXT),
                color = AddressColors.MUTED_TEXT,
                icon = AddressDrawables.ICON,
            )
        }
        binding.root.setOnClickListener {
            uiModel.onItemSelected.invoke(uiModel.addressModel)
        }
    }

    /**
     * Sets the icon, color and text on every call, so a recycled view never keeps the previous
     * row's look; the default icon of 0 clears the start drawable.
     */
    private fun setTitleIcon(
        view: TextView,
        textSource: TextSource,
        @ColorRes color: Int = AddressColors.DEFAULT_TEXT,
        @DrawableRes icon: Int = 0,
    ) {
        view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        view.setTextColor(view.context.getColor(color))
        TextViewBinder.setText(view, textSource)
    }
}
