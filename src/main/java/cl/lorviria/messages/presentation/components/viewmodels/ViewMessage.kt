package cl.lorviria.messages.presentation.components.viewmodels

import java.util.Date

/**
 * A chat message as the message list shows it. type is one of [ViewModelType]'s message types.
 */
data class ViewMessage(
    val id: String,
    val body: String,
    val sentAt: Date,
    val syncStatus: ViewSyncStatus,
    val type: String,
    val user: ViewUser,
)
