/*
 * Describes one product benefit; included defaults to false, and instances compare by reference.
 */
package app.subscription

import app.media.ImageSource
import app.text.TextSource

class ProductBenefitDto(
    val id: String,
    val icon: ImageSource,
    val title: TextSource,
    val description: TextSource,
    val included: Boolean = false,
)
