/*
 * Builds a three-entry ad options menu and shows it, reporting the chosen entry to the caller as
 * an AdOption. show turns the caller's callback into menu items whose actions call it, gives them
 * to the menu builder, and shows the menu under a fixed tag. The builder's listener runs the
 * picked item's action, and that action calls the callback. The companion show lets Java callers
 * pass an OptionSelectedListener instead of a lambda.
 */
package ads.options

import ads.resources.DrawableIds
import ads.resources.StringIds
import android.content.Context
import androidx.fragment.app.DialogFragment
import cl.lorviria.safeui.bottomsheet.SFOptionsMenuItem
import app.ui.extensions.BadgeConstants
import ui.optionmenu.OptionsMenuDialog

class AdOptionsSheet(
    private val context: Context,
    private val iconRes: Int,
    private val menuBuilder: OptionsMenuDialog.Builder
) {


    /**
     * Creates the sheet's own builder from the same context that supplies the menu strings.
     */
    constructor(context: Context, iconRes: Int) : this(
        context = context,
        iconRes = iconRes,
        menuBuilder = OptionsMenuDialog.Builder(context)
    )
    interface OptionSelectedListener {
        fun onOptionSelected(option: AdOption)
    }

    enum class AdOption { RemoveByJoiningPremium, WhyThisAd, PromoteMyBusiness }

    /**
     * List order is display order. Only the first item uses the caller's iconRes.
     */
    private fun buildOptions(context: Context, listener: (AdOption) -> Unit): List<SFOptionsMenuItem> =
        listOf(
            SFOptionsMenuItem(
                title = context.getString(StringIds.premium_remove_ads_title),
                icon = iconRes,
                action = { listener(AdOption.RemoveByJoiningPremium) }
            ),
            SFOptionsMenuItem(
                title = context.getString(StringIds.why_this_ad_title),
                icon = DrawableIds.why_this_ad_icon,
                action = { listener(AdOption.WhyThisAd) }
            ),
            SFOptionsMenuItem(
                title = context.getString(StringIds.promote_my_business_title),
                icon = DrawableIds.promote_my_business_icon,
                action = { listener(AdOption.PromoteMyBusiness) }
            )
        )

    /**
     * Only the listener ties a picked row to the callback; without performAction a selection would
     * do nothing.
     */
    private fun buildMenu(items: List<SFOptionsMenuItem>) =
        menuBuilder
            .setItems(items)
            .setListener { it.performAction() }

    /**
     * Items are rebuilt on each call, but the same builder is reused, so a second call sets items
     * on that builder again.
     */
    fun show(onOptionSelected: (AdOption) -> Unit): DialogFragment? {
        val items = buildOptions(context, onOptionSelected)
        return buildMenu(items).showWithTag("AdOptionsSheet")
    }

    companion object {
        @JvmStatic
        fun show(
            context: Context,
            iconRes: Int,
            listener: OptionSelectedListener
        ) {
            // The returned DialogFragment is dropped, so Java callers cannot dismiss the sheet
            // through this entry point.
            AdOptionsSheet(context, iconRes).show { option ->
                listener.onOptionSelected(option)
            }
        }
    }
}
