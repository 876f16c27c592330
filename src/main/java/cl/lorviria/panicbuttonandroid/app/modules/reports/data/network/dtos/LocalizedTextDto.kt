/*
 * Holds the four translations Gson decodes and turns them into maps keyed by language code: a
 * strict map for names and a lenient one for descriptions.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.network.dtos

import com.google.gson.annotations.Expose

data class LocalizedTextDto(
    @Expose val en: String?,
    @Expose val es: String?,
    @Expose val pt: String?,
    @Expose val fr: String?,
) {
    /**
     * Any null translation makes requireNotNull throw IllegalArgumentException, so callers get
     * either all four names or an exception.
     */
    fun toLocalizedName(): Map<String, String> = mapOf(
        "en" to requireNotNull(en),
        "es" to requireNotNull(es),
        "pt" to requireNotNull(pt),
        "fr" to requireNotNull(fr),
    )

    fun toLocalizedDescription(): Map<String, String?> =
        mapOf("en" to en, "es" to es, "pt" to pt, "fr" to fr)
}
