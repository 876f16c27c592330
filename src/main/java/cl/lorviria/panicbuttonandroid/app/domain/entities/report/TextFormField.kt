/*
 * A text input field whose title and placeholder are stored per language and picked by a language
 * code.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.report

import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes constructor properties, so id, required, title and placeholder are parceled,
 * while type stays "text" from the superclass call.
 */
@Parcelize
data class TextFormField(
    override val id: String,
    override val required: Boolean,
    val title: CustomFormTitle,
    val placeholder: CustomFormPlaceholder,
) : CustomReportFormField(
        type = "text",
        id = id,
        required = required,
    ) {
    // Unknown languages fall back to English
    fun getTitleFor(language: String): String =
        when (language) {
            "es" -> title.es
            "en" -> title.en
            "pt" -> title.pt
            "fr" -> title.fr
            else -> title.en
        }

    /**
     * Uses the same lookup as getTitleFor: only exact lowercase two-letter codes match, so "pt-BR"
     * or "ES" gets the English placeholder.
     */
    fun getPlaceholderFor(language: String): String =
        when (language) {
            "es" -> placeholder.es
            "en" -> placeholder.en
            "pt" -> placeholder.pt
            "fr" -> placeholder.fr
            else -> placeholder.en
        }
}
