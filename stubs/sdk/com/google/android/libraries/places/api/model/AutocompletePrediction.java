// Stand-in for the Places SDK (AutocompletePrediction): one suggestion; the style span, if given, is set
// over the whole text.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AutocompletePrediction {
    private final String placeId;
    private final String primary;
    private final String secondary;
    private final String full;

    public AutocompletePrediction(String placeId, String primary, String secondary, String full) {
        this.placeId = placeId;
        this.primary = primary;
        this.secondary = secondary;
        this.full = full;
    }

    @NonNull
    public String getPlaceId() { return placeId; }

    private static SpannableString styled(String text, @Nullable CharacterStyle style) {
        SpannableString s = new SpannableString(text);
        // The Places SDK styles only the parts that match the query; here an empty text gets no
        // span at all.
        if (style != null && !text.isEmpty()) s.setSpan(CharacterStyle.wrap(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    @NonNull
    public SpannableString getFullText(@Nullable CharacterStyle style) { return styled(full, style); }

    @NonNull
    public SpannableString getPrimaryText(@Nullable CharacterStyle style) { return styled(primary, style); }

    @NonNull
    public SpannableString getSecondaryText(@Nullable CharacterStyle style) { return styled(secondary, style); }

    @NonNull
    @Override
    public String toString() { return "AutocompletePrediction{" + full + "}"; }
}
