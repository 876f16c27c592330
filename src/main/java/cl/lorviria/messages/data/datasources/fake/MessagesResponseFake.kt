/*
 * Gson root of a room asset, wrapping everything under "data".
 */
package cl.lorviria.messages.data.datasources.fake

import com.google.gson.annotations.SerializedName

data class MessagesResponseFake(
    @SerializedName("data") val data: MessagesDataFake,
)
