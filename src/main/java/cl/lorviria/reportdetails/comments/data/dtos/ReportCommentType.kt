/*
 * Enumerates the three known entry kinds of a comment list and maps a raw type string onto one of
 * them.
 */
package cl.lorviria.reportdetails.comments.data.dtos

import java.util.Locale

internal enum class ReportCommentType(val rawValue: String) {

    COMMENT(rawValue = "comment"),

    AD_ADMOB(rawValue = "advert-admob"),

    AD_LORVIRIA(rawValue = "advert-lorviria");

    companion object {

        /**
         * The input is trimmed and lowercased with Locale.ROOT before matching, so " Comment "
         * gives COMMENT. Null, empty or unknown input gives null.
         */
        fun formRawValue(value: String?): ReportCommentType? =
            when (value?.trim()?.lowercase(Locale.ROOT)) {
                COMMENT.rawValue -> COMMENT
                AD_ADMOB.rawValue -> AD_ADMOB
                AD_LORVIRIA.rawValue -> AD_LORVIRIA
                else -> null
            }
    }
}
