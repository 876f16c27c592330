/*
 * Models the labelled rows of the address detail screen. Each case has a string resource label
 * with its own default, and its value is a TextSource for Name and a plain String for Address.
 */
package useraddresses.detail

import androidx.annotation.StringRes
import app.text.TextSource
import useraddresses.R

sealed interface DetailField {
    data class Name(
        val value: TextSource,
        @StringRes override val labelResId: Int = R.string.name_label
    ) : DetailField

    data class Address(
        val value: String,
        @StringRes override val labelResId: Int = R.string.address_label
    ) : DetailField

    @get:StringRes
    val labelResId: Int
}
