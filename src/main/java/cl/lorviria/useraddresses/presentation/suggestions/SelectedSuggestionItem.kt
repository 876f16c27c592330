/*
 * Parcelable pair of address lines returned as the chosen suggestion.
 */
package cl.lorviria.useraddresses.presentation.suggestions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectedSuggestionItem(
    val primaryAddress: String,
    val secondaryAddress: String,
) : Parcelable
