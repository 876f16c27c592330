/*
 * Sealed set of singleton connection states, so a `when` over them is exhaustive without an `else`
 * branch.
 */
package app.pusher3

/**
 * Connection states of the Pusher client.
 */
sealed interface ConnectionStatus {
  object Connected : ConnectionStatus

  object Connecting : ConnectionStatus

  object Disconnected : ConnectionStatus

  object Disconnecting : ConnectionStatus

  object Reconnecting : ConnectionStatus

  object All : ConnectionStatus
}
