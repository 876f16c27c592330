/*
 * Chooses the concrete MessagesViewDataManager for a screen from the type field of the
 * MessagesArgs stored under "messages.args" in the saved state.
 */
package cl.lorviria.messages.presentation

import androidx.lifecycle.SavedStateHandle

import app.messaging.MessageNavigator.MessagesArgs

class MessagesViewDataManagerFactory {

    fun create(savedState: SavedStateHandle): MessagesViewDataManager {
        return when (val rawType = savedState.extractRawType()) {
            "group" -> GroupMessagesViewDataManager(savedState)
            "direct" -> DirectMessagesViewDataManager(savedState)
            else -> {
                // A missing args entry gives a null type, which also ends here.
                throw IllegalArgumentException("Not supported raw type {$rawType}")
            }
        }
    }

    private fun SavedStateHandle.extractRawType(): String? {
        return with(this) { get<MessagesArgs>("messages.args")?.type }
    }
}
