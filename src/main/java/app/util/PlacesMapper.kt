package app.util

import android.graphics.Typeface
import android.text.style.StyleSpan
import cl.lorviria.panicbuttonandroid.app.models.PlacesSuggestion
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * Mapping for Places SDK types to our app models
 */

/**
 * Maps an AutocompletePrediction to our UI model
 */
fun AutocompletePrediction.toPlacesSuggestion(): PlacesSuggestion {
    // toString() drops the spans, so both fields are plain strings.
    return PlacesSuggestion(
        address = getPrimaryText(StyleSpan(Typeface.NORMAL)).toString(),
        location = getSecondaryText(StyleSpan(Typeface.NORMAL)).toString()
    )
}
