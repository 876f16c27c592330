/*
 * Builds a contact bottom card view with WhatsApp, directions and call buttons, whose labels come
 * from string resources and whose icons are drawable resource ids. Callers either take the default
 * view, or build a Config, adjust it and pass it to createView, which constructs the view and then
 * copies the config onto it.
 */
package app.contactcard

import android.content.Context
import androidx.annotation.DrawableRes
import cl.lorviria.renvetra.presentation.ui.contactcard.ContactBottomCardView
import commonres.IconRes
import commonres.StringRes

object ContactCardFactory {

    @JvmStatic
    fun createDefaultView(context: Context): ContactBottomCardView {
        // A null title is passed through unchanged to the view's titleText.
        val config = createConfig(context, titleText = null)
        return createView(context, config)
    }

    /**
     * JvmStatic lets Java callers use this as a static method; both visibility flags are set to
     * true here.
     */
    @JvmStatic
    fun createConfig(
        context: Context,
        titleText: String?,
    ): Config =
        Config(
            titleText = titleText,
            titleIsVisible = true,
            whatsappButtonText = context.getString(StringRes.whatsapp),
            whatsappButtonIconResId = IconRes.whatsapp,
            directionsButtonText = context.getString(StringRes.directions),
            directionsButtonIconResId = IconRes.directions,
            callButtonText = context.getString(StringRes.call),
            callButtonIconResId = IconRes.call,
            closeButtonIsVisible = true
        )

    fun createView(
        context: Context,
        config: Config,
    ): ContactBottomCardView =
        ContactBottomCardView(context).apply {
            // The values are set right after the constructor returns, before the view reaches the
            // caller.
            applyConfig(config)
        }

    // Copies the texts and icons of the config onto the card view.
    private fun ContactBottomCardView.applyConfig(config: Config) {
        titleText = config.titleText
        whatsappButtonText = config.whatsappButtonText
        whatsappButtonIconResId = config.whatsappButtonIconResId
        directionsButtonText = config.directionsButtonText
        directionsButtonIconResId = config.directionsButtonIconResId
        callButtonText = config.callButtonText
        callButtonIconResId = config.callButtonIconResId
    }

    /**
     * Immutable value object; as a data class, a variant such as one with a different title can be
     * made with copy.
     */
    data class Config(
        val titleText: CharSequence?,
        val titleIsVisible: Boolean,
        val whatsappButtonText: CharSequence?,
        @DrawableRes val whatsappButtonIconResId: Int,
        val directionsButtonText: CharSequence?,
        @DrawableRes val directionsButtonIconResId: Int,
        val callButtonText: CharSequence?,
        @DrawableRes val callButtonIconResId: Int,
        val closeButtonIsVisible: Boolean
    )
}
