package cl.lorviria.messages.domain.repositories

interface RoomsListener {
    fun onResult(result: RoomsResult)
}
