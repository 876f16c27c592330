package cl.lorviria.shared.data.models.common

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An API answer that carries a list of items under "data".
 */
data class ListResponse<T>(
    @Expose
    @SerializedName("data")
    val data: List<T> = emptyList(),
)
