/*
 * Holds one raw search suggestion: a type tag plus untyped JSON content, which
 * SearchSuggestionMapper parses according to that tag.
 */
package cl.lorviria.panicbuttonandroid.app.data.network.dtos.search

import com.google.gson.JsonObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NetworkSearchSuggestion(
    @Expose @SerializedName("type") val type: String?,
    @Expose @SerializedName("content") val content: JsonObject?,
)
