/*
 * Gson model of the asset payload: the current user and its messages.
 */
package cl.lorviria.messages.data.datasources.fake

import com.google.gson.annotations.SerializedName

data class MessagesDataFake(
    @SerializedName("currentUser") val currentUser: UserFake,
    @SerializedName("messages") val messages: List<MessageFake>
)
