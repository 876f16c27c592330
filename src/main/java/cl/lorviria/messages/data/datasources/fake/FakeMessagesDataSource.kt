/*
 * Serves room messages from a bundled JSON asset named after the room id. The asset is parsed with
 * Gson into the fake response models, which are then mapped to message DTOs. requestMessages
 * reads, parses and reports to the listener synchronously before it returns. It then hands back a
 * subscription whose remove does nothing, since no listener is left registered.
 */
package cl.lorviria.messages.data.datasources.fake

import android.content.Context

import cl.lorviria.messages.data.DtoMessagesListener
import cl.lorviria.messages.data.MessagesSubscription
import cl.lorviria.messages.data.datasources.RoomMessagesDataSource
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreMessagesResult
import cl.lorviria.messages.data.datasources.firestore.messages.FirestoreSendMessageResult
import cl.lorviria.messages.domain.entities.NewMessageRequest

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.IOException

/**
 * Fake data source that loads room messages from JSON assets.
 */
internal class FakeMessagesDataSource(
        private val context: Context
) : RoomMessagesDataSource {

    private val jsonParser = Gson()

    override fun requestMessages(roomId: String, listener: DtoMessagesListener): MessagesSubscription {
        val response = getAllByRoom(roomId)
        if (response == null) {
            // A null response stands for either a missing or unreadable asset or a parse failure,
            // and both reach the listener as the same NullPointerException.
            listener.onCompleted(FirestoreMessagesResult.Failed(NullPointerException("response")))
        } else {
            // Mapping can throw for an unknown message type, and that exception escapes to the
            // caller instead of reaching the listener.
            listener.onCompleted(FirestoreMessagesResult.Success(response.toDto(roomId), null))
        }

        return object : MessagesSubscription {
            override fun remove() {}
        }
    }

    private fun getAllByRoom(roomId: String): MessagesResponseFake? {
        // For roomId "42" this opens the asset room_42.json.
        val jsonString = getJsonDataFromAsset(context, "room_${roomId}.json")
                ?: return null
        return try {
            // Any exception from Gson, not only malformed JSON, is turned into null here.
            jsonParser.fromJson(jsonString, object : TypeToken<MessagesResponseFake>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        val jsonString: String = try {
            context.assets.open(fileName).bufferedReader().use(BufferedReader::readText)
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        return jsonString
    }

    override fun sendMessage(newMessageRequest: NewMessageRequest, onCompleted: (result: FirestoreSendMessageResult) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun resetState(sources: Set<RoomMessagesDataSource.StateSource>) {
        TODO("Not yet implemented")
    }
}
