/*
 * Shows a MaterialShowcaseView highlight over one target view in the given Activity. show copies a
 * ShowcaseConfig onto the library's builder: it parses the colour strings, picks the shape,
 * optionally marks the showcase single-use, and forwards the library's displayed and dismissed
 * events to optional callbacks. ShowcaseConfig holds the two texts plus display options that have
 * defaults for colours, touch handling and shape.
 */
package app.showcase

import android.app.Activity
import android.graphics.Color
import android.view.View
import uk.co.deanwild.materialshowcaseview.IShowcaseListener
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

class Showcasepresenter(private val activity: Activity){

    fun show(target: View,
             config: ShowcaseConfig,
             onShown: (() -> Unit)? = null,
             onDismissed: (() -> Unit)? = null){
        val builder = MaterialShowcaseView.Builder(activity)
        builder.setTarget(target)
        builder.setTitleText(config.title)
        builder.setContentText(config.description)
        builder.setTargetTouchable(config.isTargetTouchable)
        builder.setDismissOnTouch(config.dismissOnTouch)
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and some colour names, and throws
        // IllegalArgumentException for anything else, so a bad config string fails here at show
        // time.
        builder.setMaskColour(Color.parseColor(config.maskColor))
        builder.setTitleTextColor(Color.parseColor(config.titleTextColor))
        builder.setContentTextColor(Color.parseColor(config.descriptionTextColor))
        // With an id, the library is asked to show this showcase only once for that id; with null,
        // it is shown on every call.
        config.singleUseId?.let{
            builder.singleUse(it)
        }
        // The when covers all three ShowcaseShape values, so adding a shape needs a matching
        // branch here.
        when(config.shape){
            ShowcaseShape.CIRCLE -> builder.withCircleShape()
            ShowcaseShape.RECTANGLE -> builder.withRectangleShape()
            ShowcaseShape.NO_SHAPE -> builder.withoutShape()
        }
        // The listener is set even when both callbacks are null; a null callback is simply skipped
        // through ?.invoke.
        builder.setListener(object: IShowcaseListener{
            override fun onShowcaseDisplayed(showcaseView: MaterialShowcaseView) {
                onShown?.invoke()
            }

            override fun onShowcaseDismissed(showcaseView: MaterialShowcaseView) {
                onDismissed?.invoke()
            }
        })
        // Nothing appears until this call, so every builder setting above must come before it.
        builder.show()
    }

    enum class ShowcaseShape{
        CIRCLE,
        RECTANGLE,
        NO_SHAPE
    }

    /**
     * Only title and description are required. Colours are kept as strings and are parsed only
     * inside show, so a typo surfaces only when the showcase is displayed.
     */
    class ShowcaseConfig(val singleUseId: String? = null,
                         val title: String,
                         val description: String,
                         val maskColor: String = "#B8000000",
                         val titleTextColor: String = "#FFFFFF",
                         val descriptionTextColor: String = "#FFFFFF",
                         val isTargetTouchable: Boolean = false,
                         val dismissOnTouch: Boolean = true,
                         val shape: ShowcaseShape = ShowcaseShape.CIRCLE){
        /**
         * Compares all nine properties field by field; hashCode below combines the same nine with
         * the factor 31 and maps booleans to 1 or 0, so equal configs hash equally.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowcaseConfig) return false

            if (singleUseId != other.singleUseId) return false
            if (title != other.title) return false
            if (description != other.description) return false
            if (maskColor != other.maskColor) return false
            if (titleTextColor != other.titleTextColor) return false
            if (descriptionTextColor != other.descriptionTextColor) return false
            if (isTargetTouchable != other.isTargetTouchable) return false
            if (dismissOnTouch != other.dismissOnTouch) return false
            if (shape != other.shape) return false

            return true
        }

        override fun hashCode(): Int {
            var result = singleUseId?.hashCode() ?: 0
            result = 31 * result + title.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + maskColor.hashCode()
            result = 31 * result + titleTextColor.hashCode()
            result = 31 * result + descriptionTextColor.hashCode()
            result = 31 * result + (if (isTargetTouchable) 1 else 0)
            result = 31 * result + (if (dismissOnTouch) 1 else 0)
            result = 31 * result + shape.hashCode()
            return result
        }

        override fun toString(): String {
            return "Config(singleUseId=$singleUseId, title=$title, description=$description, maskColor=$maskColor, " +
                    "titleTextColor=$titleTextColor, descriptionTextColor=$descriptionTextColor, isTargetTouchable=$isTargetTouchable, " +
                    "dismissOnTouch=$dismissOnTouch, shape=$shape)"
        }
    }
}
