/*
 * Adds or replaces the utm_campaign query parameter on a link string and returns the result as a
 * string. Blank input and parse failures return the link unchanged.
 */
package cl.lorviria.panicbuttonandroid.app.modules.shared

import android.net.Uri

class AttachUtmCampaignToLink {

    companion object {
        private const val UTM_CAMPAIGN = "utm_campaign"
        private const val QUERY_STRING_SEPARATOR = "&"
    }

    operator fun invoke(stringLink: String, utmCampaign: String): String {
        if (stringLink.isBlank() || utmCampaign.isBlank())
            return stringLink

        // Any exception from parsing is swallowed, so a link that fails to parse comes back as
        // given.
        val uri = runCatching { Uri.parse(stringLink) }.getOrNull() ?:
            return stringLink

        val currentUtmCampaign = uri.getQueryParameterOrNull(UTM_CAMPAIGN)

        // Only a non-blank existing value is rewritten in place. A missing or empty one takes the
        // append path, so "utm_campaign=" would end up with the key twice.
        return when {
            !currentUtmCampaign.isNullOrBlank() -> uri.replaceQueryString(UTM_CAMPAIGN, utmCampaign).toString()
            else -> uri.buildUpon().appendQueryParameter(UTM_CAMPAIGN, utmCampaign)
        }.toString()
    }

    private fun Uri.getQueryParameterOrNull(key: String) =
        runCatching { this.getQueryParameter(key) }.getOrNull()

    private fun Uri.replaceQueryString(key: String, value: String): Uri = this.run {
        val existingQuery = encodedQuery ?: return this

        // Pairs are matched on the text before the first "=". Every matching pair is rewritten, so
        // the query "a=1&utm_campaign=old" with "new" becomes "a=1&utm_campaign=new".
        val updatedQuery = existingQuery
            .split(QUERY_STRING_SEPARATOR)
            .joinToString(QUERY_STRING_SEPARATOR) { currentQueryParam ->
                val currentQueryParamKey = currentQueryParam.split("=")[0]

                when (currentQueryParamKey == key) {
                    true -> "$key=$value"
                    false -> currentQueryParam
                }
            }

        buildUpon().encodedQuery(updatedQuery).build()
    }
}
