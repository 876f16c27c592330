package cl.lorviria.messages.domain.repositories

interface MessagesListener {
    fun onCompleted(messagesResult: MessagesResult)
}
